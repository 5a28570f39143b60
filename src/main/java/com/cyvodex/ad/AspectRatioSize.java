/*
 * Immutable width and height pair used to compare, scale and fit sizes. Ordering follows area,
 * while equality and hashing follow the exact dimensions, so 4x3 and 2x6 compare as 0 yet are not
 * equal. The fit methods keep this size's aspect ratio and match one side of another size.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

/**
 * A width/height size.
 */
public class AspectRatioSize implements Comparable<AspectRatioSize> {
    public final int width;
    public final int height;

    public AspectRatioSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(@NonNull AspectRatioSize aspectRatioSize) {
        int thisSize = height * width;
        int otherSize = aspectRatioSize.height * aspectRatioSize.width;
        if (otherSize < thisSize) {
            return 1;
        } else if (otherSize > thisSize) {
            return -1;
        } else {
            return 0;
        }
    }

    public boolean fitsWithin(AspectRatioSize other) {
        return width <= other.width && height <= other.height;
    }

    public AspectRatioSize transpose() {
        return new AspectRatioSize(height, width);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AspectRatioSize aspectRatioSize = (AspectRatioSize) o;
        return width == aspectRatioSize.width && height == aspectRatioSize.height;
    }

    /**
     * Scales both dimensions by {@code widthFactor / heightFactor}.
     *
     * @param widthFactor Multiplier applied to both dimensions
     * @param heightFactor Divisor applied to both dimensions
     */
    public AspectRatioSize scale(int widthFactor, int heightFactor) {
        // Integer division truncates each side separately: 5x3 scaled by 2 and 3 gives 10/3=3 and
        // 6/3=2, so 3x2.
        return new AspectRatioSize(this.width * widthFactor / heightFactor, this.height * widthFactor / heightFactor);
    }

    public AspectRatioSize getMaxFit(AspectRatioSize other) {
        // Cross-multiplying compares aspect ratios without division, and the result covers other:
        // 4x3 into 8x8 gives 32<=24 false, so height is matched and width is 8*4/3=10, giving
        // 10x8.
        if (this.width * other.height <= other.width * this.height) {
            return new AspectRatioSize(other.width, (other.width * this.height) / this.width);
        } else {
            return new AspectRatioSize((other.height * this.width) / this.height, other.height);
        }
    }

    public AspectRatioSize getMinFit(AspectRatioSize other) {
        // The opposite test yields a size inside other: the same 4x3 and 8x8 pass 32>=24, so width
        // 8 is kept and height is 8*3/4=6, giving 8x6.
        if (this.width * other.height >= other.width * this.height) {
            return new AspectRatioSize(other.width, (other.width * this.height) / this.width);
        } else {
            return new AspectRatioSize((other.height * this.width) / this.height, other.height);
        }
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
