/*
 * Base for targets that show a loaded resource in an ImageView. Subclasses turn the resource into
 * a Drawable, and this class sets it on the view.
 */
package com.cyvodex.ad;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class ImageViewTarget<T> extends ViewTarget<T> {
    public ImageViewTarget(ImageView view) {
        super(view);
    }
    @Deprecated
    public ImageViewTarget(ImageView view, boolean s) {
        super(view, s);
    }

    @Override
    protected void displayDrawable(@Nullable2 T resource) {
        ViewGroup.LayoutParams layoutParams = ((ImageView) view).getLayoutParams();
        Drawable drawable = createDrawable(resource);
        // Wraps the drawable only when both layout sizes are positive. For example, params of
        // 100x50 give a 100x50 FixedSizeDrawable, while wrap_content (-2) or match_parent (-1)
        // leave it unwrapped.
        Drawable drawableToDisplay = layoutParams != null &&
                layoutParams.width > 0 && layoutParams.height > 0
                ? new FixedSizeDrawable(drawable, layoutParams.width, layoutParams.height)
                : drawable;
        ((ImageView) view).setImageDrawable(drawableToDisplay);
    }

    protected abstract Drawable createDrawable(T t);
}
