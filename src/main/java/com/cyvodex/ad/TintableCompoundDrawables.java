/*
 * Contract for views that let callers read and set one tint list and one tint mode for their
 * compound drawables; every getter may return null and every setter accepts null.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableCompoundDrawables {
    @Nullable
    ColorStateList getSupportCompoundDrawablesTintList();

    @Nullable
    PorterDuff.Mode getSupportCompoundDrawablesTintMode();

    void setSupportCompoundDrawablesTintList(@Nullable ColorStateList tint);

    void setSupportCompoundDrawablesTintMode(@Nullable PorterDuff.Mode tintMode);
}
