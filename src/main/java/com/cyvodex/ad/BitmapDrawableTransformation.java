package com.cyvodex.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A {@link BaseTransformation} for bitmaps that returns the given {@link Bitmap} unchanged.
 */
public class BitmapDrawableTransformation extends BaseTransformation<Bitmap> {
    public BitmapDrawableTransformation(@NonNull Transformation<Drawable> wrapped) {
        super(wrapped);
    }

    @NonNull
    @Override
    protected Bitmap transform(@NonNull Bitmap toTransform) {
        // Returns the input bitmap itself, unchanged and not copied.
        return toTransform;
    }
}
