package com.cyvodex.ad;

import android.text.TextUtils;

import java.util.Locale;

public final class TextHelper {
    /**
     * Blocks instantiation; the class only has static delegates.
     */
    private TextHelper() {

    }

    public static int getLayoutDirection(@Nullable2 Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }

    /**
     * Escapes HTML special characters, for example "a<b" becomes "a&lt;b".
     */
    @NonNull2
    public static String htmlEncode(@NonNull2 String s) {
        return TextUtils.htmlEncode(s);
    }
}
