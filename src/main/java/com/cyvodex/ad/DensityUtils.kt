package com.cyvodex.ad

import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

object DensityUtils {
    /**
     * Density-independent pixels to pixels of the screen, rounded.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /**
     * Java callers know it as setViewVisibility.
     */
    @JvmStatic
    @JvmName("setViewVisibility")
    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }
}

/**
 * This many density-independent pixels in pixels of the screen.
 */
fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)

fun Int.dp(): Int = DensityUtils.dpToPx(this)
