package com.cyvodex.ad;

import java.util.concurrent.atomic.AtomicInteger;

// Logging is switched off: every call below does nothing.
public final class Logger {

    // Tags longer than this are cut down to one character less.
    private static final int MAX_TAG_LENGTH = 127;

    private static final boolean DEBUG = false;

    private static final AtomicInteger TAG_COUNTER = null;

    private Logger() {
    }

    public static void v(String s) {
    }

    /**
     * Always returns −1, since nothing is written.
     */
    public static int w(String s) {
        return -1;
    }

    public static void d(String s, Object arg) {
    }

    public static void i(String s, Object arg1, Object arg2) {
    }

    public static void w(String s, Object arg1, Object arg2, Object arg3) {
    }

    public static void noOp() {
    }

    public static void i(String s, int i) {
    }

    /**
     * A 200-character tag comes back as its first 126 characters. Tags of 127 characters or fewer
     * are returned unchanged, and a null tag throws NullPointerException.
     */
    private static String tag(String tag) {
        int length = tag.length();
        if (length > MAX_TAG_LENGTH) {
            tag = tag.substring(0, MAX_TAG_LENGTH - 1);
        }
        return tag;
    }

}
