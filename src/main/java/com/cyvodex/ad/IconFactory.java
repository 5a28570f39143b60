/*
 * Static wrappers that create platform Icon objects from a bitmap, an adaptive bitmap, a byte
 * array or a content URI.
 */
package com.cyvodex.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;

@LintSuppression("ClassVerificationFailure")
public final class IconFactory {

    @MinApiLevel(26)
    @NonNull3
    public static final Icon bitmapIcon(@NonNull3 Bitmap bitmap) {
        return Icon.createWithBitmap(bitmap);
    }

    @MinApiLevel(26)
    @NonNull3
    public static final Icon adaptiveBitmapIcon(@NonNull3 Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    @MinApiLevel(26)
    @NonNull3
    public static final Icon byteArrayIcon(@NonNull3 byte[] bytes) {
        // Passes the whole array, from offset 0 through its full length, so the bytes must hold
        // one complete encoded image.
        return Icon.createWithData(bytes, 0, bytes.length);
    }

    @MinApiLevel(26)
    @NonNull3
    public static final Icon contentUriIcon(@NonNull3 Uri uri) {
        return Icon.createWithContentUri(uri);
    }
}
