/*
 * Easing curve built from a Path. The constructor samples the path at evenly spaced arc lengths
 * into the parallel arrays xs and ys. getInterpolation finds x by binary search and interpolates y
 * linearly between neighbouring samples. The convenience constructors build a quadratic or cubic
 * curve from (0,0) to (1,1) with the given control points.
 */
package com.cyvodex.ad;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class PathInterpolator implements Interpolator {

    private static final float PRECISION = 0.002f;
    private final float[] xs;
    private final float[] ys;

    PathInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);

        float pathLength = pathMeasure.getLength();
        // There is one sample per 0.002 of path length, plus one so both endpoints are kept. A
        // straight path from (0,0) to (1,1) has length about 1.414, giving 707 + 1 = 708 samples.
        int numPoints = (int) (pathLength / PRECISION) + 1;
        xs = new float[numPoints];
        ys = new float[numPoints];

        final float[] position = new float[2];
        // Sample the path at evenly spaced distances.
        for (int i = 0; i < numPoints; ++i) {
            final float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null);
            xs[i] = position[0];
            ys[i] = position[1];
        }
    }

    PathInterpolator(float p1x, float p1y) {
        this(quadPath(p1x, p1y));
    }

    PathInterpolator(float p1x, float p1y, float p2x, float p2y) {
        this(cubicPath(p1x, p1y, p2x, p2y));
    }

    private static Path quadPath(float p1x, float p1y) {
        final Path path = new Path();
        path.moveTo(0, 0);
        path.quadTo(p1x, p1y, 1f, 1f);
        return path;
    }

    private static Path cubicPath(float p1x, float p1y, float p2x, float p2y) {
        final Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(p1x, p1y, p2x, p2y, 1f, 1f);
        return path;
    }

    @Override
    public float getInterpolation(float x) {
        if (x <= 0f) {
            return 0f;
        } else if (x >= 1f) {
            return 1f;
        }
        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xs.length - 1;

        // The search relies on xs being non-decreasing along the path, and the loop ends with
        // startIndex and endIndex adjacent.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (x < xs[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }
        float xRange = xs[endIndex] - xs[startIndex];
        // When both samples have the same x, the division below would be by zero, so the first
        // sample's y is returned instead.
        if (xRange == 0) {
            return ys[startIndex];
        }
        float tInRange = x - xs[startIndex];
        // For xs values 0.4 and 0.5 with ys values 0.3 and 0.5, x = 0.45 gives fraction 0.5 and a
        // result of 0.4.
        float fraction = tInRange / xRange;
        return ys[startIndex] + (fraction * (ys[endIndex] - ys[startIndex]));
    }
}
