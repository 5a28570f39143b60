/*
 * Supplies ad positions, counts and views from a PrefetchController, and creates one child
 * presenter per ad slot. While ad display is locked, every ad is hidden: no positions, a count of
 * 0 and no position treated as an ad. loadAdsNear maps an adapter position to an advert position
 * with PositionMapper and, when that slot is in range and empty in presenterRegistry, binds a new
 * child presenter to a fresh FrameLayout. Each child reports a ready ad to the controller with its
 * position and request key, and restarts the controller at that position when a failure restarts
 * the stack.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.PositionMapper
import com.cyvodex.ad.PrefetchController
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.feed.MultipleDisplayAdPresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter
import java.util.HashMap

/**
 * RecyclerView Presenter using prefetching model
 * Provides ad content and positions.
 * Creates children presenters requiring ad containers
 */
class PrefetchDisplayAdPresenter(zoneName: String,
                                 private val lifecycleOwner: LifecycleOwner,
                                 private val prefetchCache: PrefetchController,
                                 private val swapContainer: ViewGroup? = null,
                                 @DrawableRes private val placeHolderDrawable: Int? = null,
                                 private val targetParameters: HashMap<String, String>? = null,
                                 private val nativeAdFactory2: NativeAdFactory?,
                                 private val shouldPresenterSurviveStop: Boolean = false)
    : MultipleDisplayAdPresenter(zoneName, lifecycleOwner, nativeAdFactory2) {


    init {
        // Binding happens at construction, so the controller shares the zone details and registry
        // before any position query.
        prefetchCache.bind(parentZoneDetails, presenterRegistry)
    }

    private fun insertPlaceholder(context: Context, position: Int) {

        // Without zone details no placeholder is ever created.
        parentZoneDetails?.let {


            val insertPosition = presenterRegistry.getInsertIndex(position)

            // Keeps the number of child presenters within the zone's configured slot count.
            if (insertPosition < parentZoneDetails.count) { //is inside bounds

                // Skips slots that already have a presenter, so repeated binds near one position
                // create it only once.
                if (presenterRegistry.getAtIndex(insertPosition) == null) { //no presenter there yet

                    // The container is attached to no parent here; the bindPresenter override adds
                    // it to swapContainer when one is set.
                    FrameLayout(context).apply {

                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                        bindPresenter(position, this, placeHolderDrawable)
                    }
                }
            }
        }

    }

    fun resetPrefetch() {
        prefetchCache.reset()
    }

    fun getAdvertPositions(): List<Int> {
        // An empty list while locked makes the adapter treat every row as content.
        return if (isAdDisplayLocked())
            emptyList()
        else
            prefetchCache.getPositions()
    }

    fun getAdvertCount(): Int {
        return if (isAdDisplayLocked())
            0
        else
            prefetchCache.getCount()
    }

    override fun createChildPresenter(zoneRequest: ZoneRequest, position: Int, displayAdContainer: DisplayAdContainer, masterSlaveController: MasterSlaveController, nativeAdFactory: NativeAdFactory?): ChildDisplayAdPresenter {

        val callback = object : AdDisplayController.AdDisplayCallback {
            override fun onAdReady(adType: AdType) {
                // The ready ad is handed to the controller under this slot's position and request
                // key.
                prefetchCache.load(position, zoneRequest.getRequestKey())
            }

            override fun onLoadStarted(adType: AdType) {
            }

            override fun onAdViewed(adType: AdType) {
            }

            override fun onAdFailed(adType: AdType, failReason: AdDisplayController.FailReason, afterMatch: AdDisplayController.StackAdvanceMode) {
                // Only a RESTART_STACK failure touches the controller; every other failure leaves
                // it unchanged.
                if (afterMatch == AdDisplayController.StackAdvanceMode.RESTART_STACK) {
                    prefetchCache.restart(position)
                }
            }

        }

        val presenter = ChildDisplayAdPresenter(zoneRequest, displayAdContainer, lifecycleOwner, targetParameters = targetParameters, adRotatorCallbackHook = callback, masterSlaveController = masterSlaveController, nativeAdFactory = nativeAdFactory)

        // The child follows the lifecycle of the same owner as this presenter.
        lifecycleOwner.lifecycle.addObserver(presenter)

        // false unless the constructor asked presenters to survive a stop.
        presenter.pendingStop = shouldPresenterSurviveStop

        return presenter
    }

    override fun bindPresenter(adapterPosition: Int, viewGroup: ViewGroup, placeHolderDrawableRes: Int?): Boolean {
        return super.bindPresenter(adapterPosition, viewGroup, placeHolderDrawableRes).also { bound ->
            if (bound)
                // Only successfully bound containers are added to swapContainer.
                swapContainer?.addView(viewGroup)
        }
    }

    fun getAdView(currentPosition: Int, parent: ViewGroup): View? {
        return prefetchCache.getAdView(currentPosition, parent)
    }

    fun loadAdsNear(context: Context, position: Int, count: Int) {
        // Nothing happens when PositionMapper finds no advert position; the check allows up to
        // count plus current ads, e.g. 10 content rows and 2 ads accept positions below 12.
        PositionMapper.findAdvertPosition(parentZoneDetails, position)?.let { advertPosition ->

            //Inside bounds
            if (advertPosition < count + getAdvertCount()) {
                insertPlaceholder(context, advertPosition)
            }
        }
    }

    /**
     * False whenever ad display is locked, whatever the controller holds.
     */
    fun isAdvertPosition(currentPosition: Int): Boolean = !isAdDisplayLocked() && prefetchCache.isAdvertPosition(currentPosition)

    fun refreshAdvert(position: Int) {

        val presenter: BaseDisplayAdPresenter? = presenterRegistry.getForPosition(position)
        // Locks and immediately unlocks the same value on the child registered for this position;
        // does nothing when none is registered.
        presenter?.apply { lockAdDisplay(32) }
        presenter?.apply { unlockAdDisplay(32) }

    }


    fun getNativeAdFactory2() = nativeAdFactory2

    fun getSwapContainer() = swapContainer

    fun removeCachedAt(position: Int) {
        // Forwards to the controller, which owns the cached ads.
        prefetchCache.removeAt(position)
    }


}
