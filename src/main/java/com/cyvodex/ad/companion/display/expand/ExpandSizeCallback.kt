/*
 * Receives the new expand size, in pixels, whenever it changes.
 */
package com.cyvodex.ad.companion.display.expand

import androidx.annotation.Keep
import androidx.annotation.Px

@Keep
public interface ExpandSizeCallback {
    public fun onExpandSizeChanged(@Px expandSize: Int)
}
