/*
 * Supplies adverts for a classic ViewPager feed. Advert slots are computed once from the content
 * count and parent zone, and positions are mapped between adapter and content indexes. Advert
 * pages are backed by presenters held in a ReservationQueue. createPageView calls
 * acquirePresenter, which takes a presenter for the position, reuses a free one, or creates a new
 * one up to the parent zone count. Each new presenter is wired to a PresenterCallbacks and
 * observes the lifecycle owner, and the callbacks forward ad events and show adapter-supplied
 * loading or failure views.
 */
package com.cyvodex.ad.companion.display.feed.strategies.reservation

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.cyvodex.ad.AdContainerPresenterBase
import com.cyvodex.ad.AdEventListener
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.AdRotator.AdDisplayCallback
import com.cyvodex.ad.AdRotator.FailReason
import com.cyvodex.ad.AdRotator.StackAdvanceMode
import com.cyvodex.ad.AdvertFeedStrategy
import com.cyvodex.ad.AdvertPositionSource
import com.cyvodex.ad.BooleanMapper
import com.cyvodex.ad.ChildPresenterBinding
import com.cyvodex.ad.SingleAdvertMasterSlaveController
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.ParentZoneChecker
import com.cyvodex.ad.PositionCalculator
import com.cyvodex.ad.PresenterLocationRepository
import com.cyvodex.ad.ReservationQueue
import com.cyvodex.ad.ZoneConfigProvider
import com.cyvodex.ad.ZoneRequest
import androidx.annotation.DrawableRes
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.LifecycleDisplayAdPresenter

import java.util.HashMap

class QueueReservationAdvertFeedStrategy(
    val context: Context,
    val zoneName: String,
    val lifecycleOwner: LifecycleOwner,
    @DrawableRes val placeholderRes: Int? = R.drawable.ad_placeholder,
    val headers: HashMap<String, String>?,
    val nativeAdFactory: NativeAdFactory?,
    private val loadingCallback: AdapterAdLoadingCallback?,
    private val adContentAdapter: AdContentAdapter,
    private val enabled: Boolean
) : AdvertPositionSource, AdvertFeedStrategy {
    /**
     * parentZone is resolved once at construction. A null value disables presenter creation,
     * because isInParentZone then always returns false.
     */
    private val zoneConfig = ZoneConfigProvider.getInstance(context)
    private val parentZone: ParentZoneDetails? = AdCompanion.getConfiguration().getParentZone(zoneName).details()
    private val masterSlaveController: MasterSlaveController = SingleAdvertMasterSlaveController()
    /**
     * This queue serves as the presenter store and, through PresenterCallbacks, as the location
     * repository handed to ChildPresenterBinding.
     */
    private val reservationQueue = ReservationQueue()

    /**
     * Read on first use only, so a later change to the zone config does not affect this instance.
     */
    private val adsEnabled = lazy {
        BooleanMapper.map(zoneConfig.adsEnabled())
    }

    /**
     * Computed once, from the content count at first access. Content added afterwards does not
     * move or add advert slots. When ads are disabled the list is empty, so no position is ever an
     * advert.
     */
    private val advertPositions = lazy {
        if (isAdsEnabled) {
            PositionCalculator.calculateAdvertPositions(
                adContentAdapter.contentCount, parentZone
            )
        } else {
            emptyList()
        }
    }

    /**
     * Reading this forces advertPositions to be computed.
     */
    override val advertCount: Int
        get() {
            return advertPositionList.size
        }

    override val presenters: List<LifecycleDisplayAdPresenter>
        get() {
            return reservationQueue.presenters()
        }

    val isAdsEnabled: Boolean
        get() = adsEnabled.value

    private val advertPositionList: List<Int>
        get() = advertPositions.value

    /**
     * Each container fills its parent, is centred, and gets the same view id and placeholder.
     */
    private fun createAdContainer(): DisplayAdContainer {
        val res = InFeedDisplayAdContainer(context)
        val params =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        res.setLayoutParams(params)
        res.setPlaceHolderRes(placeholderRes)
        res.setId(R.id.display_ad_container)
        return res
    }

    /**
     * False whenever parentZone is null, so no presenter is acquired in that case.
     */
    private fun isInParentZone(position: Int): Boolean {
        return parentZone != null && ParentZoneChecker.containsPosition(parentZone, position)
    }

    /**
     * Inclusive: an advert at position itself is counted.
     */
    private fun countAdvertsBefore(position: Int): Int {
        return advertPositionList
            .count { it <= position }
    }

    /**
     * Only the children of the page are removed. The view must be a ViewGroup, or the cast throws.
     */
    override fun clearAdvertViews(view: View, position: Int) {
        //removing inner views only
        if (isAdvertPosition(position)) {
            (view as ViewGroup).removeAllViews()
        }
    }

    /**
     * Returns null when ads are off, no slots exist, or no presenter can be acquired, leaving the
     * page to other code.
     */
    override fun createPageView(viewPager: ViewPager, adapterPosition: Int): View? {
        if (isAdsEnabled && advertPositionList.isNotEmpty()) {
            val presenter = acquirePresenter(adapterPosition)
            if (presenter != null) {
                val advertView = presenter.displayAdContainer
                val pager = FrameLayout(context)
                pager.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                // addView throws if the container already has a parent. A container still attached
                // elsewhere therefore leaves this page empty instead of failing.
                if (advertView.parent == null) {
                    pager.addView(advertView)
                }

                return pager
            }
        }
        return null
    }

    /**
     * Returns the presenter reserved for the position, reusing a free one or creating a new one
     * while the parent zone still allows it.
     */
    private fun acquirePresenter(adapterPosition: Int): LifecycleDisplayAdPresenter? {
        // Positions outside the parent zone never get a presenter, and null is returned.
        val inParentZone = isInParentZone(adapterPosition)
        var presenter: LifecycleDisplayAdPresenter? = null

        if (inParentZone) {
            // The lookup order is a presenter already held for this position, then a free one,
            // then a newly created one.
            if (reservationQueue.hasPresenterAt(adapterPosition)) {
                presenter = reservationQueue.getPresenterAt(adapterPosition)
            } else if (reservationQueue.hasFreePresenter()) {
                val freePresenter = reservationQueue.pollFreePresenter()
                if (freePresenter != null) {
                    reservationQueue.reserve(freePresenter, adapterPosition)
                    (freePresenter.displayAdContainer.parent as? ViewGroup)?.removeView(freePresenter.displayAdContainer)
                    presenter = freePresenter
                }
            } else {
                // This repeats the null check from isInParentZone so parentZone can be read as
                // non-null below.
                if (parentZone == null) {
                    return null
                }
                // New presenters are created only while the queue holds fewer than
                // parentZone.count. Past that, null is returned.
                if (reservationQueue.presenterCount() < parentZone.count) {
                    val newPresenter = createPresenter(
                            zoneName,
                            reservationQueue.nextPresenterId(),
                            createAdContainer(),
                            masterSlaveController,
                            nativeAdFactory,
                            adapterPosition
                    )
                    reservationQueue.add(newPresenter, adapterPosition)
                    newPresenter.setStopDeferred(enabled)
                    presenter = newPresenter
                }
            }
        }
        return presenter
    }

    /**
     * A new presenter takes the given id and a fresh container. Its callbacks are bound to the
     * presenter before it is returned.
     */
    fun createPresenter(
            zoneName: String,
            presenterId: Int,
            displayAdContainer: DisplayAdContainer,
            masterSlaveController: MasterSlaveController,
            nativeAdFactory: NativeAdFactory?,
            position: Int
    ): LifecycleDisplayAdPresenter {
        // The callbacks are created before the presenter and bound right after it. Their lateinit
        // rotatorCallbackImpl would throw if an event arrived before bindPresenter.
        val callbacks = PresenterCallbacks(displayAdContainer, position, loadingCallback, reservationQueue)
        val newPresenter = LifecycleDisplayAdPresenter(
                ZoneRequest(zoneName, presenterId),
                displayAdContainer,
                lifecycleOwner,
                headers,
                callbacks = callbacks,
                masterSlave = masterSlaveController,
                nativeAdFactory = nativeAdFactory)
        callbacks.bindPresenter(newPresenter)
        // Registering the presenter as an observer lets it follow the owner's lifecycle events.
        lifecycleOwner.lifecycle.addObserver(newPresenter)
        // Passes the enabled constructor flag through as setStopDeferred.
        newPresenter.setStopDeferred(enabled)
        return newPresenter

    }

    /**
     * This is a linear search over the computed slots.
     */
    override fun isAdvertPosition(position: Int): Boolean {
        return advertPositionList.contains(position)
    }

    /**
     * Counted until stable, as each shift can cross more adverts. With adverts at 2 and 5,
     * content 4 becomes 5 after the first pass and 6 after the second.
     */
    override fun contentToAdapterPosition(position: Int): Int {
        return adapterPositionPastAdverts(position) { countAdvertsBefore(it) }
    }

    /**
     * With adverts at 2 and 5, adapter 6 passes two adverts and gives content 4, the inverse of
     * the example above.
     */
    override fun adapterToContentPosition(position: Int): Int {
        val adverts = countAdvertsBefore(position)
        return position - adverts
    }

    /**
     * -1 is returned for advert slots, so they are never mistaken for the content index their
     * count would give.
     */
    override fun toContentPositionOrAdvert(position: Int): Int {
        return if (isAdvertPosition(position)) {
            -1
        } else {
            adapterToContentPosition(position)
        }
    }

    /**
     * Translates presenter ad events into calls on the bound ChildPresenterBinding. It also adds
     * loading and failure views from the adapter callback to the container. position is fixed when
     * the callbacks are created.
     */
    class PresenterCallbacks(
        displayAdContainer: DisplayAdContainer,
        val position: Int,
        private val adapterCallback: AdapterAdLoadingCallback?,
        private val presenterLocationRepository: PresenterLocationRepository
    ) : AdContainerPresenterBase(displayAdContainer),
        AdEventListener {

        /**
         * Set by bindPresenter. Every event handler reads it, so binding must come first.
         */
        lateinit var rotatorCallbackImpl: AdDisplayCallback

        override fun onAdShown(adType: AdType) {
            rotatorCallbackImpl.onAdReady(adType)
        }

        override fun onAdFailed(adType: AdType, failReason: FailReason, afterMatch: StackAdvanceMode) {
            rotatorCallbackImpl.onAdFailed(adType, failReason, afterMatch)
            // The failure view is shown only when the stack restarts. Other advance modes just
            // notify the binding.
            if (afterMatch == StackAdvanceMode.RESTART_STACK) {
                val view = adapterCallback?.getLoadingFailedView(position, adContainer())
                // The view is obtained on the calling thread, but it is added on the main thread.
                // When adapterCallback is null the view passed on is null.
                MainThreadDispatcher.DispatcherCompanion.runOnMainThread { addViewToContainer(view) }
            }
        }

        override fun onAdLoading(adType: AdType) {
            rotatorCallbackImpl.onLoadStarted(adType)
            // The loading view is requested for the position the callbacks were created with.
            val view = adapterCallback?.getLoadingView(position, adContainer())
            MainThreadDispatcher.DispatcherCompanion.runOnMainThread { addViewToContainer(view) }
        }

        override fun onAdDismissed(adType: AdType) {
            rotatorCallbackImpl.onAdViewed(adType)
        }

        fun bindPresenter(childDisplayAdPresenter: LifecycleDisplayAdPresenter) {
            // Links the presenter to the reservation queue, acting as its location repository,
            // through a ChildPresenterBinding.
            rotatorCallbackImpl = ChildPresenterBinding(presenterLocationRepository, childDisplayAdPresenter)
        }

    }
}
