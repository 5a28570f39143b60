/*
 * Decodes data into a BitmapDrawable by delegating the bitmap decoding to another ResourceDecoder
 * and wrapping its result with the Resources held here. Whether a source can be decoded is left
 * entirely to the wrapped decoder.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final Resources resources;
    private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    public BitmapDrawableDecoder(Context context, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        this(context.getResources(), bitmapDecoder);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull2 DataType data, int width, int height, @NonNull2 Options options) throws IOException {
        // The wrapped decoder gets the same width, height and options, and
        // LazyBitmapDrawableResource.obtain then pairs its result with the resources.
        Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(data, width, height, options);
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }

    @Override
    public boolean canDecode(@NonNull2 DataType source, @NonNull2 Options options) throws IOException {
        return this.bitmapDecoder.canDecode(source, options);
    }

    @Deprecated
    public BitmapDrawableDecoder(Resources resources, BitmapPool bitmapPool, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        this(resources, bitmapDecoder);
    }

    public BitmapDrawableDecoder(@NonNull2 Resources resources, @NonNull2 ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        // Each public constructor ends here, so both fields are checked through
        // Preconditions.checkNotNull before the decoder is used.
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapDecoder = Preconditions.checkNotNull(bitmapDecoder);
    }
}
