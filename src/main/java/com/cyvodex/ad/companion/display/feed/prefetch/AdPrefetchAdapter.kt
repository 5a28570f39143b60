/*
 * Declares the content count and first safe position (default 0) that the ad prefetch adapters
 * wrap.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import androidx.annotation.Keep

@Keep
interface AdPrefetchAdapter {

    @get:Keep
    val contentCount: Int

    @Keep
    fun getFirstSafePosition(): Int = 0

}
