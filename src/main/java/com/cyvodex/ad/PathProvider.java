/*
 * An abstract base for objects that build an android.graphics.Path between a start point and an
 * end point; both constructors ignore their arguments.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public abstract class PathProvider
{
    public PathProvider() {
    }
    
    public PathProvider(@NonNull final Context context, @NonNull final AttributeSet set) {
    }
    
    @NonNull
    public abstract Path createPath(final float startX, final float startY, final float endX, final float endY);
}
