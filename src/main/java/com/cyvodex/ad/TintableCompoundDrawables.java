package com.cyvodex.ad;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Both tint properties accept null on set and may return null.
 */
public interface TintableCompoundDrawables {
    @Nullable2
    ColorStateList getSupportCompoundDrawablesTintList();

    @Nullable2
    PorterDuff.Mode getSupportCompoundDrawablesTintMode();

    void setSupportCompoundDrawablesTintList(@Nullable2 ColorStateList tint);

    void setSupportCompoundDrawablesTintMode(@Nullable2 PorterDuff.Mode tintMode);
}
