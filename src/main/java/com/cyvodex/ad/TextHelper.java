/*
 * Static wrappers over TextUtils for layout direction and HTML escaping; the private constructor
 * prevents instances.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.TextUtils;

import java.util.Locale;

public final class TextHelper {
    private TextHelper() {

    }

    /**
     * Returns View.LAYOUT_DIRECTION_LTR or LAYOUT_DIRECTION_RTL for the locale's script.
     */
    public static int getLayoutDirection(@Nullable Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }

    /**
     * Escapes HTML special characters, for example "a<b" becomes "a&lt;b".
     */
    @NonNull
    public static String htmlEncode(@NonNull String s) {
        return TextUtils.htmlEncode(s);
    }
}
