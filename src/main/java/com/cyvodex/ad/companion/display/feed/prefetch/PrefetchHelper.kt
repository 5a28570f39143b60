/*
 * Provides the ViewPager counterpart to the recycler adapter. It uses the same presenter to decide
 * whether each page is an ad or content. `getOrCreateItem` triggers prefetching for the current
 * and later pages and asks the subclass to extract a page from any cached ad view. When no cached
 * ad view exists, it falls back to the pager adapter's content item at the mapped content
 * position. `swapContainer` is attached to the pager's root view on first use and is the parent
 * from which View items are later removed.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager

public abstract class PrefetchHelper<T>(
    private val context: Context,
    private val viewPager: ViewPager,
    private val swapContainer: ViewGroup,
    private val prefetchDisplayAdPresenter: PrefetchDisplayAdPresenter,
    private val adPrefetchAdapter: AdPrefetchPagerAdapter<T>
) {

    private fun adapterPositionToContentPosition(adapterPosition: Int): Int {
        val prefetchedPositions = prefetchDisplayAdPresenter.prefetchedPositions
        return adapterPosition - prefetchedPositions.count { it <= adapterPosition }
    }

    /**
     * Pins the container to the bottom. Its margin is the system navigation bar height plus 65 dp.
     * If the dimension resource is not found, its id is 0 and only the 65 dp part applies, for
     * example 130 px at density 2.0.
     */
    private fun createAdLayoutParams() =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.BOTTOM
            bottomMargin = (context.resources.getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android"
            )
                .run {
                    when (this) {
                        0 -> 0
                        else -> context.resources.getDimensionPixelSize(this)
                    }
                }) + (65 * context.resources.displayMetrics.density).toInt()
        }

    private fun countAdvertsBefore(adapterPosition: Int): Int {
        val prefetchedPositions = prefetchDisplayAdPresenter.prefetchedPositions
        return prefetchedPositions.count { it <= adapterPosition }
    }

    /**
     * Adds the container only while it has no parent, so repeated page creation does not add it
     * twice.
     */
    private fun attachContainer() {
        if (swapContainer.parent == null) {
            viewPager.rootView.run { this as ViewGroup? }
                ?.addView(swapContainer, createAdLayoutParams())
        }
    }

    public val itemCount: Int
        get() = adPrefetchAdapter.contentCount + prefetchDisplayAdPresenter.prefetchCount

    @Keep
    public fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int =
        when {
            // -1 marks an ad page, with the same meaning as the recycler adapter's NO_POSITION.
            prefetchDisplayAdPresenter.isPrefetched(adapterPosition) -> -1
            else -> adapterPositionToContentPosition(adapterPosition)
        }


    public abstract fun extractContent(adView: View?): T?

    public fun getOrCreateItem(adapterPosition: Int): T {
        attachContainer()
        // Prefetches only for the current page or pages ahead of it, so pages rebuilt behind the
        // reader do not start loads.
        if (viewPager.currentItem <= adapterPosition) {
            prefetchDisplayAdPresenter.prefetchIfNeeded(
                context,
                adapterPosition,
                adPrefetchAdapter.contentCount
            )
        }
        val prefetchedView = prefetchDisplayAdPresenter.getPrefetchedView(adapterPosition, viewPager)
        val adView = extractContent(prefetchedView)
        // The -100 fallback keeps a missing view from counting as zero height. Only a cached view
        // that has been laid out at zero height is refreshed.
        if ((prefetchedView?.height ?: -100) == 0) {
            prefetchDisplayAdPresenter.refreshDisplay(adapterPosition)
        }
        // A null result from `extractContent` turns the page into content at its mapped index.
        return adView ?: adPrefetchAdapter.createContentItem(
            viewPager,
            adapterPositionToContentPosition(adapterPosition)
        )
    }

    @Keep
    public fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        return adapterPositionPastAdverts(contentPosition) { countAdvertsBefore(it) }
    }

    public fun removeContentView(item: T) {
        // Only View items are removed from `swapContainer`. Items of any other type are left
        // alone.
        when (item) {
            is View -> {
                swapContainer.removeView(item)
            }
        }
    }
}
