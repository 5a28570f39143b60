/*
 * Static helpers for argument checks, clamping a long to int range, trimming URLs, reading
 * little-endian bytes, and reading a manifest metadata flag that is cached after its first
 * successful read.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.pm.PackageManager;

public class PerfUtils {
    private static Boolean logcatEnabled;

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Clamps instead of wrapping: 3000000000L gives Integer.MAX_VALUE, where a plain cast would
     * give a negative number.
     */
    public static int saturatedLongToInt(long l) {
        if (l > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (l < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) l;
    }

    public static String normalizeUrl(@NonNull2 String url) {
        okhttp3.h parsed = okhttp3.h.J(url);
        if (parsed != null) {
            url = parsed.H().Y("").B("").F(null).o(null).toString();
        }
        return url;
    }

    /**
     * A url longer than maxLength is cut at maxLength when the next character is a slash; for
     * example, a/bc/def with maxLength 4 gives a/bc. Otherwise the cut falls at the last character
     * code 47 before index maxLength, or is a hard cut.
     */
    public static String truncateToPathSegment(String url, int maxLength) {
        if (url.length() <= maxLength) {
            return url;
        }
        if (url.charAt(maxLength) == '/') {
            return url.substring(0, maxLength);
        }
        okhttp3.h url2 = okhttp3.h.J(url);
        if (url2 == null) {
            return url.substring(0, maxLength);
        }
        if (url2.x().lastIndexOf(47) < 0) {
            return url.substring(0, maxLength);
        }
        int lastIndexOf = url.lastIndexOf(47, maxLength - 1);
        return lastIndexOf < 0 ? url.substring(0, maxLength) : url.substring(0, lastIndexOf);
    }

    public static int bytesToIntLittleEndian(@NonNull2 byte[] bytesLittleEndian) {
        int i = 0;
        for (int i2 = 0; i2 < 4 && i2 < bytesLittleEndian.length; i2++) {
            // Byte i2 fills bits i2*8 upward, and the & 255 stops sign extension of negative
            // bytes. For example, {0x01, 0x02} gives 0x0201, which is 513; bytes past the fourth
            // are ignored.
            i |= (bytesLittleEndian[i2] & 255) << (i2 * 8);
        }
        return i;
    }

    public static boolean isLogcatEnabled(@NonNull2 Context context) {
        Boolean bool = logcatEnabled;
        if (bool != null) {
            return bool.booleanValue();
        }
        try {
            // Only a successful read is cached; on a missing package or null metadata the method
            // returns false uncached, so the next call tries again.
            logcatEnabled = Boolean.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getBoolean("firebase_performance_logcat_enabled", false));
            return logcatEnabled.booleanValue();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            PerfLogger.getInstance().log("No perf logcat meta data found " + e.getMessage());
            return false;
        }
    }
}
