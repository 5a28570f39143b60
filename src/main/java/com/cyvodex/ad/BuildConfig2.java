/*
 * Fixed build constants for a release, non-debug build with no product flavor set.
 */
package com.cyvodex.ad;

public final class BuildConfig2 {
    public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.database.ktx";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "unspecified";
}
