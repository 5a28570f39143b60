package com.cyvodex.ad

/**
 * A size in pixels; aspectRatio is width over height.
 */
data class PixelSize(val width: Int, val height: Int) {
    val aspectRatio: Float
        get() = width.toFloat() / height
}
