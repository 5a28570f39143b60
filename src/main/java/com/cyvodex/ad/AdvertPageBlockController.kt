/*
 * Puts an advert and a header view into a two-container page layout, and turns a page's loading
 * state into block and unblock events for the user handler. refreshBlockState reads the
 * presenter's current state for a position; a null value means nothing changed. When a page
 * becomes blocked, the handler is told and then gets progress values from 0 to 100 over the
 * visibility rule's duration. Unblocking only notifies the handler.
 */
package com.cyvodex.ad

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.AdvertPageBlockUserHandler
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ViewPager2AdPresenter

internal class AdvertPageBlockController(
    private val presenter: ViewPager2AdPresenter,
    private val blockUserHandler: AdvertPageBlockUserHandler
) {

    private companion object {
        private val progressRange = (0..100)
    }

    fun refreshBlockState(position: Int) {
        updateBlockState(position, presenter.loadingStates[position]?.value)
    }

    /**
     * {@code null} means that nothing changed
     */
    private fun updateBlockState(position: Int, newBlockState: Boolean?) {
        when (newBlockState) {
            null -> return
            true -> {
                blockUserHandler.onAdvertPageUserBlocked(position)
                // The animator counts from 0 to 100 and passes each value to the handler, so
                // progress moves evenly across the rule's duration.
                ValueAnimator.ofInt(progressRange.first, progressRange.last).apply {
                    // The rule duration is multiplied by 1000 to get milliseconds, so a duration
                    // of 5 gives a 5000 ms animation.
                    duration = AdVisibilityTracker.defaultRules.duration * 1000L
                    addUpdateListener {
                        val progress = (it.animatedValue as Int)
                        blockUserHandler.onProgressChanged(position, progress)
                    }
                    start()
                }
            }
            false -> {
                blockUserHandler.onAdvertPageUserUnblocked(position)
            }
        }
    }

    /**
     * The advert fills the second container. The first container holds the view the handler
     * creates for this position, at full width and its own height.
     */
    fun bindAdView(adView: View, binding: PairLayoutBinding, position: Int) {
        val advertLayout = binding.secondContainer
        val topLayout = binding.firstContainer

        advertLayout.replaceContainerView(adView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        topLayout.replaceContainerView(
            blockUserHandler.createViewAboveAdvert(position),
            ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT),
        )
    }

    private fun ViewGroup.replaceContainerView(view: View, layoutParams: ViewGroup.LayoutParams) {
        // If the view is already the first child, nothing is done, so rebinding the same view does
        // not detach and re-add it.
        if (getChildAt(0) != view) {
            removeAllViews()
            // Make sure that the view is detached from another view
            view.parent?.let { (it as ViewGroup).removeAllViews() }
            addView(view, layoutParams)
        }
    }

}
