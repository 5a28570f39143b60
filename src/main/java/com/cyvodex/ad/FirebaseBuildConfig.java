/*
 * Holds compile-time constants for a library build: its build type, debug flag, package name and
 * version name.
 */
package com.cyvodex.ad;

public final class FirebaseBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.remoteconfiginterop";
    public static final String VERSION_NAME = "16.0.1";
}
