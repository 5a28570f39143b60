package com.cyvodex.ad.providers.smart

/**
 * Layout size, in pixels, a Smart banner is given.
 */
class CalculatedBannerSize(private val width: Int, private val height: Int) {
    fun getBannerLayoutWidth(): Int = width

    fun getBannerLayoutHeight(): Int = height
}
