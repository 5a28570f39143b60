/*
 * Converts HTML to and from Spanned text through HtmlDelegate. The $default variants fill in
 * omitted arguments and then call the full forms.
 */
package com.cyvodex.ad;

import android.text.Html;
import android.text.Spanned;

public final class HtmlConversions {
    @NotNull
    public static final Spanned fromHtml(@NotNull String receiver, int flags, @CanBeNull Html.ImageGetter imageGetter, @CanBeNull Html.TagHandler tagHandler) {
        return HtmlDelegate.fromHtml(receiver, flags, imageGetter, tagHandler);
    }

    public
    static Spanned fromHtml$default(String str, int i, Html.ImageGetter imageGetter, Html.TagHandler tagHandler, int i2, Object obj) {
        // Bit 1 resets flags to 0, bit 2 clears the image getter and bit 4 clears the tag handler.
        // For example, a mask of 6 keeps the given flags and nulls both handlers.
        if ((i2 & 1) != 0) {
            i = 0;
        }
        if ((i2 & 2) != 0) {
            imageGetter = null;
        }
        if ((i2 & 4) != 0) {
            tagHandler = null;
        }
        return fromHtml(str, i, imageGetter, tagHandler);
    }

    @NotNull
    public static final String toHtml(@NotNull Spanned receiver, int flags) {
        return HtmlDelegate.toHtml(receiver, flags);
    }

    public
    static String toHtml$default(Spanned spanned, int i, int i2, Object obj) {
        // Bit 1 replaces the given flags with 0.
        if ((i2 & 1) != 0) {
            i = 0;
        }
        return toHtml(spanned, i);
    }
}
