/*
 * Holds a static method that does nothing when called.
 */
package com.cyvodex.ad;

public final class StubUtils {

    public static void noop() {
    }
}
