/*
 * Compile-time build constants: a release build type, no flavor, debugging off, and a package name
 * string.
 */
package com.cyvodex.ad;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "unspecified";
    public static final boolean IS_DEBUG = false;
    public static final String PACKAGE_NAME = "com.google.firebase.remoteconfig.ktx";
}
