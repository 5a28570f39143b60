/*
 * Ranks preview sizes for a center-crop display and places the chosen preview centered on the
 * view, trimming any overflow equally from both sides.
 */
package com.cyvodex.ad;

import android.graphics.Rect;

public class CenterCropPreviewStrategy extends PreviewScalingStrategy {
    private static final String TAG = "Ou";

    @Override
    protected float getScore(AspectRatioSize preview, AspectRatioSize maxOutput) {
        // A preview with a zero or negative side scores 0, below any valid size, since valid sizes
        // always score above zero.
        if (preview.width <= 0 || preview.height <= 0) {
            return 0;
        }

        // Compute scaled surface sizes
        AspectRatioSize scaled = preview.getMaxFit(maxOutput);

        final float scaleFactor = (1f * scaled.width) / preview.width;
        final float scaleFactorPenalty;
        // Upscaling is penalized by (1/factor)^1.1, so a preview scaled 2x from width 1000 to 2000
        // gets about 0.47, while downscaling uses the factor itself.
        if (scaleFactor > 1f) {
            scaleFactorPenalty = (float) Math.pow(1f / scaleFactor, 1.1d);
        } else {
            scaleFactorPenalty = scaleFactor;
        }

        final float largeSizePenalty = (1f * scaled.width) / maxOutput.width +
                (1f * scaled.height) / maxOutput.height;

        // largeSizePenalty is 2 when the scaled size matches maxOutput exactly in both sides,
        // which divides the score by 4.
        float result = scaleFactorPenalty * (1 / largeSizePenalty / largeSizePenalty);

        return result;
    }

    @Override
    public Rect scalePreview(AspectRatioSize previewSize, AspectRatioSize viewSize) {
        final AspectRatioSize scaledPreviewSize = previewSize.getMaxFit(viewSize);

        new StringBuilder().append("Preview: ").append(previewSize).append("; Scaled: ").append(scaledPreviewSize).append(
                "; Want: ").append(viewSize);

        // Example: scaled 1200x800 on a 1000x800 view gives dx 100 and dy 0, so the rect is (-100,
        // 0, 1100, 800).
        int dx = (scaledPreviewSize.width - viewSize.width) / 2;
        int dy = (scaledPreviewSize.height - viewSize.height) / 2;
        return new Rect(-dx, -dy, scaledPreviewSize.width - dx, scaledPreviewSize.height - dy);
    }
}
