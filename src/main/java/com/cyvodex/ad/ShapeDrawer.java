/*
 * Draws a shape model through three overloads that feed into each other. drawInRect asks the
 * ScaleCalculator for a scale that fits the target rectangle and passes it to drawWithScale.
 * drawWithScale forwards only the position and the model to drawAt. drawAt has an empty body here,
 * so calls on this class draw nothing unless drawAt is overridden.
 */
package com.cyvodex.ad;

import android.graphics.RectF;

public class ShapeDrawer {
    @Deprecated
    public void drawAt(float canvasX, float canvasY, @NonNull2 ShapeModel shapeModel) {
    }

    public void drawWithScale(@NonNull2 ShapeModel shapeModel, float canvasX, float canvasY, float scaleFactor) {
        drawAt(canvasX, canvasY, shapeModel);
    }

    public void drawInRect(@NonNull2 ShapeModel shapeModel,
                           float canvasX,
                           float canvasY,
                           @NonNull2 RectF targetRect,
                           @NonNull2 ScaleCalculator scaleCalculator) {
        drawWithScale(shapeModel, canvasX, canvasY, scaleCalculator.computeScale(targetRect));
    }
}
