/*
 * Maps between ViewPager2 adapter positions and content positions, where adapter positions
 * interleave content with the advert slots reported by PrefetchDisplayAdPresenter. Advert slots
 * are read from the presenter on every call, so results follow its current state. Subclasses
 * supply item lookup, advert binding and release. getOrCreateItem falls back to the content
 * adapter only when findItem returns nothing.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.content.Context
import android.view.View

import androidx.annotation.Keep
import androidx.viewpager2.widget.ViewPager2

import com.cyvodex.ad.companion.display.feed.strategies.prefetch.PrefetchDisplayAdPresenter
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter

abstract class PrefetchFragmentStateHelper<T>(
        private val context: Context,
        private val viewPager: ViewPager2,
        private val prefetchDisplayAdPresenter: PrefetchDisplayAdPresenter,
        private val adPrefetchAdapter: AdContentPagerAdapter<T>
) {

    /**
     * The total page count is content plus adverts, both read fresh on each access.
     */
    val itemCount: Int
        get() = adPrefetchAdapter.getContentCount() + prefetchDisplayAdPresenter.getAdvertCount()

    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int {
        // -1 marks an advert page, which has no content index.
        return if (prefetchDisplayAdPresenter.isAdvertPosition(adapterPosition)) {
            -1
        } else {
            adapterToContentPosition(adapterPosition)
        }
    }

    /**
     * Inclusive count: an advert exactly at position is counted.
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
        // With adverts at 2 and 5, adapter position 6 passes 2 adverts and gives content 4. An
        // advert position itself also yields a number, so callers that need to tell adverts apart
        // use adapterPositionToContentPositionOrAdvert.
        val adverts = countAdvertsBefore(adapterPosition)
        return adapterPosition - adverts
    }

    @Keep
    fun contentPositionToAdapterPosition(position: Int): Int {
        // This is the inverse of adapterToContentPosition. The advert count is recomputed after
        // each shift, as the existing comment on the reservation strategy shows.
        return adapterPositionPastAdverts(position) { countAdvertsBefore(it) }
    }

    /**
     * A newly created item is built for the content index derived from adapterPosition. Called at
     * an advert position, it would get the index of a neighbouring content page.
     */
    fun getOrCreateItem(adapterPosition: Int): T {
        return findItem(adapterPosition)
                ?: adPrefetchAdapter.createContentItem(viewPager, adapterToContentPosition(adapterPosition))
    }

    /**
     * Returns null when no item exists yet for that adapter position, which triggers creation in
     * getOrCreateItem.
     */
    abstract fun findItem(adapterPosition: Int): T?

    abstract fun bindAdvertView(advertView: View?): T?

    abstract fun releaseItem(item: T)
}
