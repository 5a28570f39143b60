package com.cyvodex.ad

import android.content.res.Resources
import kotlin.math.roundToInt

/** Sizes images are requested in. */
object ImageSizes {
    private const val DEFAULT_SIZE_DP = 160

    /** The side, in pixels, recipe card images are loaded at. */
    @JvmStatic
    fun defaultSize(): Int = (DEFAULT_SIZE_DP * Resources.getSystem().displayMetrics.density).roundToInt()
}
