package com.cyvodex.ad;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Subclasses build a Path between two points. Neither constructor reads its arguments.
 */
public abstract class PathProvider
{
    public PathProvider() {
    }
    
    public PathProvider(@NonNull2 final Context context, @NonNull2 final AttributeSet set) {
    }
    
    @NonNull2
    public abstract Path createPath(final float startX, final float startY, final float endX, final float endY);
}
