package com.tallerio.application.common

/**
 * Pixel size of an image.
 */
data class Size(val width: Int, val height: Int)
