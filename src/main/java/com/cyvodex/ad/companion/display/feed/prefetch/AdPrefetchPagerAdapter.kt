/*
 * Extends the prefetch adapter contract for pagers, so the content page at a position can be built
 * as a T.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import android.view.ViewGroup

import androidx.annotation.Keep

@Keep
interface AdPrefetchPagerAdapter<T> : AdPrefetchAdapter {

    @Keep
    fun createContentItem(container: ViewGroup, position: Int): T?

}
