package com.cyvodex.ad

import android.content.Context

object ImageSizeUtils {
    /** The side, in pixels, a full-screen image is loaded at: the longer side of the screen. */
    @JvmStatic
    fun getImageSize(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return maxOf(metrics.widthPixels, metrics.heightPixels)
    }
}
