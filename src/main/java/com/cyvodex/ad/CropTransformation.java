/*
 * A Glide bitmap transformation that cuts a fixed-size region around a point out of a page bitmap.
 * transform first clamps the requested size to the bitmap, then moves the region so it stays
 * inside. equals, hashCode and the disk cache key all derive from the same four builder numbers,
 * so Glide treats two crops as the same only when all four match.
 */
package com.cyvodex.ad;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Cuts the part of a leaflet page a shopping-list product was picked from: a region of the given
 * size centred on the picked point, moved inside the page where it would stick out.
 */
public class CropTransformation extends BitmapTransformation {
    /**
     * Prefixed to both the hash string and the cache key, so the key is tied to this
     * transformation and not only to the four numbers.
     */
    private static final String ID = "com.cyvodex.ad.CropTransformation";

    private final CropTransformationBuilder builder;

    public CropTransformation(CropTransformationBuilder builder) {
        this.builder = builder;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.min(builder.width, toTransform.getWidth());
        int height = Math.min(builder.height, toTransform.getHeight());
        // A zero or negative size leaves the bitmap unchanged instead of passing an invalid size
        // to createBitmap.
        if (width <= 0 || height <= 0) {
            return toTransform;
        }
        // Example: page 1000x800, point (950, 100), size 300x200. Left is max(0, min(800, 700)) =
        // 700, and top is max(0, min(0, 600)) = 0, so the cut spans x 700..1000 and y 0..200.
        int left = Math.max(0, Math.min(builder.x - width / 2, toTransform.getWidth() - width));
        int top = Math.max(0, Math.min(builder.y - height / 2, toTransform.getHeight() - height));
        return Bitmap.createBitmap(toTransform, left, top, width, height);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropTransformation)) {
            return false;
        }
        CropTransformationBuilder other = ((CropTransformation) o).builder;
        return other.x == builder.x && other.y == builder.y && other.width == builder.width && other.height == builder.height;
    }

    @Override
    public int hashCode() {
        return (ID + builder.x + "," + builder.y + "," + builder.width + "," + builder.height).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + builder.x + "," + builder.y + "," + builder.width + "," + builder.height)
                .getBytes(Charset.forName("UTF-8")));
    }

    /** The picked point (page pixels) and the size of the region to cut. */
    public static class CropTransformationBuilder {
        final int x;
        final int y;
        final int width;
        final int height;

        public CropTransformationBuilder(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
