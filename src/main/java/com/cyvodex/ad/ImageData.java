/*
 * Holds an image URL and an optional decoded bitmap; instances are built directly or through a
 * builder that rejects a missing or empty URL.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageData {
    @NonNull
    private final String imageUrl;

    @Nullable
    private final Bitmap bitmap;

    public ImageData(@NonNull String imageUrl, @Nullable Bitmap bitmap) {
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    public static ImageDataBuilder builder() {
        return new ImageDataBuilder();
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    @NonNull
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ImageData)) {
            return false;
        }
        ImageData imageData = (ImageData) object;
        // The hash includes the bitmap's hash, so two instances with the same URL but bitmaps
        // hashing differently compare unequal; when hashes agree, the URL decides.
        if (hashCode() != imageData.hashCode()) {
            return false;
        }
        return imageUrl.equals(imageData.imageUrl);
    }

    @Override
    public int hashCode() {
        int bitmapHashCode = 0;
        if (bitmap != null) {
            bitmapHashCode = bitmap.hashCode();
        }
        // A null bitmap contributes 0, so the result is then just the URL's hash; the sum wraps on
        // int overflow.
        return bitmapHashCode + imageUrl.hashCode();
    }

    public static class ImageDataBuilder {
        @Nullable
        private Bitmap bitmap;

        @Nullable
        private String imageUrl;

        public ImageData build() {
            if (TextUtils.isEmpty(imageUrl)) {
                throw new IllegalArgumentException("ImageData model must have an imageUrl");
            }

            return new ImageData(imageUrl, bitmap);
        }

        public ImageDataBuilder setBitmap(@Nullable Bitmap bitmap) {
            this.bitmap = bitmap;

            return this;
        }

        public ImageDataBuilder setImageUrl(@Nullable String imageUrl) {
            // Null or empty input is ignored and any earlier URL is kept; build() still throws if
            // no URL was ever set.
            if (!TextUtils.isEmpty(imageUrl)) {
                this.imageUrl = imageUrl;
            }

            return this;
        }
    }
}
