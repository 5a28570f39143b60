/*
 * Decodes android.resource URIs to bitmaps in two steps. The drawable decoder first loads the
 * resource at the requested size, then the Drawable is passed with the bitmap pool and the same
 * size to DrawableBitmapConverter.convert.
 */
package com.cyvodex.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ResourceUriDecoder implements ResourceDecoder2<Uri, Bitmap> {
    private final BitmapPool2 bitmapPool;
    private final DrawableResourceDecoder drawableDecoder;

    public ResourceUriDecoder(DrawableResourceDecoder drawableDecoder, BitmapPool2 bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull2 Uri uri, @NonNull2 DecodeOptions options) {
        // Only the scheme is checked and options are ignored, so content or file URIs are
        // declined.
        return "android.resource".equals(uri.getScheme());
    }

    @Override
    @Nullable2
    public DecodedResource<Bitmap> decode(@NonNull2 Uri uri, int width, int height, @NonNull2 DecodeOptions options) {
        DecodedResource<Drawable> drawableResource = this.drawableDecoder.decode(uri, width, height, options);
        // A null from the drawable decoder is returned as null, and no conversion is attempted.
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        return DrawableBitmapConverter.convert(this.bitmapPool, drawable, width, height);
    }
}
