/*
 * Performs the same adapter-to-content position mapping for a classic ViewPager. Advert slots come
 * from PrefetchDisplayAdPresenter, and content items come from AdContentPagerAdapter. Every
 * conversion re-reads the advert positions, so the mapping tracks the presenter's current state.
 * Subclasses decide how items are found, how advert views are bound and how items are released.
 * getOrCreateItem only asks the adapter to build content when findItem returns null.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.content.Context
import android.view.View

import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager

import com.cyvodex.ad.companion.display.feed.strategies.prefetch.PrefetchDisplayAdPresenter
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter

@Suppress("MemberVisibilityCanBePrivate")
abstract class PrefetchHelper<T>(
        private val context: Context,
        private val viewPager: ViewPager,
        private val prefetchDisplayAdPresenter: PrefetchDisplayAdPresenter,
        private val adPrefetchAdapter: AdContentPagerAdapter<T>
) {

    /**
     * Sums content and advert counts on each read; nothing is cached.
     */
    val itemCount: Int
        get() = adPrefetchAdapter.getContentCount() + prefetchDisplayAdPresenter.getAdvertCount()

    /**
     * Calculate content position from adapter position or uses ads structure to determine if it is an ad (in that case return -1)
     */
    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int {
        // Checking for an advert first matters, since adapterToContentPosition returns a number
        // even for advert slots.
        return if (prefetchDisplayAdPresenter.isAdvertPosition(adapterPosition)) {
            -1
        } else {
            adapterToContentPosition(adapterPosition)
        }
    }

    /**
     * Uses <=, so an advert at the given position is included in the count.
     */
    private fun countAdvertsBefore(position: Int): Int {
        return prefetchDisplayAdPresenter
                .getAdvertPositions()
                .count { it <= position }
    }

    /**
     * Calculate content position from adapter position
     */
    fun adapterToContentPosition(adapterPosition: Int): Int {
        // Example with adverts at 1 and 3: adapter position 4 passes 2 adverts, so it maps to
        // content 2. Adapter position 3 also maps to content 1, the same as adapter 2, which is
        // why the advert check exists.
        val adverts = countAdvertsBefore(adapterPosition)
        return adapterPosition - adverts
    }

    @Keep
    fun contentPositionToAdapterPosition(position: Int): Int {
        // Maps a content index to its page. The shared helper re-counts adverts after each shift,
        // since moving forward can pass further advert slots.
        return adapterPositionPastAdverts(position) { countAdvertsBefore(it) }
    }

    /**
     * Creation runs only when findItem has nothing for this position. The adapter then receives a
     * content index, not the adapter position.
     */
    fun getOrCreateItem(adapterPosition: Int): T {
        return findItem(adapterPosition)
                ?: adPrefetchAdapter.createContentItem(viewPager, adapterToContentPosition(adapterPosition))
    }

    /**
     * A null result means "not created yet" and leads getOrCreateItem to build a content item.
     */
    abstract fun findItem(adapterPosition: Int): T?

    abstract fun bindAdvertView(advertView: View?): T?

    abstract fun releaseItem(item: T)
}
