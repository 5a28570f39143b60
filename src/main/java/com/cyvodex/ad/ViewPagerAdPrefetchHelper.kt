/*
 * Supplies ad views for ViewPager pages. Each lookup makes sure the optional banner container is
 * attached to the pager's root view. It asks the presenter to prefetch when the requested index is
 * at or ahead of the current page, then binds the presenter's ad view into an item. Released items
 * that are views are removed from that container.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter
import com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers.PrefetchHelper

abstract class ViewPagerAdPrefetchHelper<T>(
    private val context: Context,
    private val viewPager: ViewPager,
    private val prefetchDisplayAdPresenter: PrefetchDisplayAdPresenter,
    private val adPrefetchAdapter: AdContentPagerAdapter<T>,
    private val bannerContainer: ViewGroup?
) : PrefetchHelper<T>(context, viewPager, prefetchDisplayAdPresenter, adPrefetchAdapter) {
    override fun findItem(itemIdx: Int): T? {
        attachToRoot()

        // Prefetches only for the current page or a later one; for example, at current page 3,
        // index 2 skips prefetching.
        if (viewPager.currentItem <= itemIdx) {
            prefetchDisplayAdPresenter.prefetchAds(context, itemIdx, adPrefetchAdapter.contentCount)
        }

        val adView = prefetchDisplayAdPresenter.getAdView(itemIdx, viewPager)
        val item = bindAdvertView(adView)

        // A zero-height ad view is reported as empty; a null view skips this because null == 0 is
        // false.
        if (adView?.height == 0) {
            prefetchDisplayAdPresenter.onEmptyAdView(itemIdx)
        }

        return item
    }

    override fun releaseItem(item: T?) {
        if (item is View) {
            bannerContainer?.removeView(item)
        }
    }

    // Bottom-aligned, lifted above the navigation bar by a further 65dp
    private fun createLayoutParams(): ViewGroup.LayoutParams {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.BOTTOM

        // The navigation bar offset falls back to 0 when the platform has no navigation_bar_height
        // dimen; for example, a 48px bar at density 2.0 gives a bottom margin of 130 + 48 = 178px.
        val resourceId: Int = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navBarHeight = if(resourceId != 0) context.resources.getDimensionPixelSize(resourceId) else 0

        val dpFloat: Float = 65 *
                context.resources.displayMetrics.density

        val dp: Int = dpFloat.toInt()

        params.bottomMargin = dp + navBarHeight

        return params
    }

    private fun attachToRoot() {
        val container = bannerContainer ?: return

        // Attaches only while the container has no parent, so repeated lookups do not add it
        // twice.
        if (container.parent == null) {
            val vr: ViewGroup = viewPager.rootView as ViewGroup? ?: return

            vr.addView(container, createLayoutParams())
        }
    }
}
