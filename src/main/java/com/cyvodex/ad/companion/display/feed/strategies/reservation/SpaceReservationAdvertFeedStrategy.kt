/*
 * Reserves fixed adapter positions for adverts inside a content feed and maps positions between
 * the adapter and the underlying content. The reserved slots are computed once, on first use, from
 * the content count and the parent zone details, and only when display is enabled; otherwise the
 * list is empty and every mapping leaves positions unchanged. For each slot, createPresenter
 * builds a LifecycleDisplayAdPresenter and a ReservationAdPresenter that forwards events to it and
 * adds loading or failure views. bindContainer creates presenters on demand, and getAdvertView
 * uses it to supply pager pages.
 */
package com.cyvodex.ad.companion.display.feed.strategies.reservation

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.AdContainerPresenterBase
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.AdEventListener
import com.cyvodex.ad.AdapterAdPresenterBase
import com.cyvodex.ad.AdvertFeedStrategy
import com.cyvodex.ad.AdvertPositionSource
import com.cyvodex.ad.ChildPresenterDisplayCallback
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.PositionCalculator
import com.cyvodex.ad.ZoneConfig
import com.cyvodex.ad.ZoneRequest
import androidx.annotation.DrawableRes
import com.cyvodex.ad.fromXmlBoolean
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.LifecycleDisplayAdPresenter

class SpaceReservationAdvertFeedStrategy(
        context: Context,
        zoneName: String,
        val lifecycleOwner: LifecycleOwner,
        @DrawableRes placeHolderId: Int? = R.drawable.b,
        val targetParameters: HashMap<String, String>? = null,
        nativeAdFactory: NativeAdFactory?,
        private val loadingCallback: AdapterAdLoadingCallback?,
        private val adContentAdapter: AdContentAdapter,
        private val tabSupport: Boolean
) :
        AdapterAdPresenterBase(zoneName, lifecycleOwner, nativeAdFactory), AdvertPositionSource, AdvertFeedStrategy {

    private val zoneProvider: ZoneConfig = ZoneConfig.getInstance(context)
    /**
     * Lazy, so the flag is read once on first access and later changes to the zone configuration
     * are not seen.
     */
    val isDisplayEnabled: Boolean by lazy {
        zoneProvider.displayEnabledFlag().fromXmlBoolean()
    }

    /**
     * Fixed at the content count seen on first access, so content added or removed afterwards does
     * not move or add slots.
     */
    private val reservedPositions: List<Int> by lazy {
        if (isDisplayEnabled) {
            PositionCalculator.calculatePositions(adContentAdapter.getContentCount(), parentZoneDetails())
        } else {
            listOf()
        }
    }

    /**
     * Inclusive: with slots [2, 5], position 5 counts 2 and position 4 counts 1.
     */
    private fun countReservedBefore(position: Int): Int = reservedPositions.count { it <= position }

    /**
     * Wraps a container and relays each event to the callback built from the attached child
     * presenter, adding its own loading and failure views for the given position.
     */
    inner class ReservationAdPresenter(
            displayAdContainer: DisplayAdContainer,
            val position: Int,
            val loadingCallback: AdapterAdLoadingCallback?
    ) : AdContainerPresenterBase(displayAdContainer), AdEventListener {

        /**
         * attachChildPresenter must run before any event arrives, or reading this lateinit
         * property throws UninitializedPropertyAccessException.
         */
        lateinit var rotatorCallbackImpl: AdDisplayController.AdDisplayCallback

        fun attachChildPresenter(childDisplayAdPresenter: LifecycleDisplayAdPresenter) {
            rotatorCallbackImpl = ChildPresenterDisplayCallback(childDisplayAdPresenter)
        }

        override fun onAdReady(adType: AdType) {
            rotatorCallbackImpl.onAdReady(adType)
        }

        override fun onAdFailed(adType: AdType, failReason: AdDisplayController.FailReason, afterMatch: AdDisplayController.StackAdvanceMode) {
            rotatorCallbackImpl.onAdFailed(adType, failReason, afterMatch)
            // Only a restart of the stack shows the failure view; other advance modes only forward
            // the event.
            if (afterMatch == AdDisplayController.StackAdvanceMode.RESTART_STACK) {
                // The view is built on the calling thread and added on the main thread; it is null
                // when no loading callback was given.
                val failedView = loadingCallback?.getLoadingFailedView(position, adContainer())
                MainThreadDispatcher.DispatcherCompanion.dispatch {
                    addViewToContainer(failedView)
                }
            }
        }

        override fun onLoadStarted(adType: AdType) {
            rotatorCallbackImpl.onLoadStarted(adType)
            // A loading view is added on every load start, not only the first.
            val loadingView = loadingCallback?.getLoadingView(position, adContainer())
            MainThreadDispatcher.DispatcherCompanion.dispatch {
                addViewToContainer(loadingView)
            }
        }

        override fun onAdViewed(adType: AdType) {
            rotatorCallbackImpl.onAdViewed(adType)
        }
    }

    /**
     * Links the reservation wrapper to the child presenter, registers the child with the
     * lifecycle, and returns the child, not the wrapper.
     */
    override fun createPresenter(
            zoneRequest: ZoneRequest,
            adapterPosition: Int,
            displayAdContainer: DisplayAdContainer,
            masterSlaveController: MasterSlaveController,
            nativeAdFactory: NativeAdFactory?
    ): LifecycleDisplayAdPresenter {
        val displayPresenter = ReservationAdPresenter(
                displayAdContainer,
                adapterPosition,
                loadingCallback
        )
        val advertPresenter = LifecycleDisplayAdPresenter(
                zoneRequest, displayAdContainer, lifecycleOwner, targetParameters,
                presenterCallback = null,
                masterSlaveController = masterSlaveController, nativeAdFactory = nativeAdFactory
        )
        displayPresenter.attachChildPresenter(advertPresenter)
        lifecycleOwner.lifecycle.c(advertPresenter)
        advertPresenter.setStopDeferred(tabSupport)

        return advertPresenter
    }

    override fun bindView(view: View, positionStart: Int) {
        // do nothing
    }

    /**
     * Counts reserved slots, whether or not an advert has filled them.
     */
    override fun getAdvertCount(): Int {
        return reservedPositions.size
    }

    /**
     * With slots [2, 5], adapter position 4 gives 4 - 1 = 3 and position 5 gives -1 because it is
     * a slot.
     */
    override fun toContentPosition(totalCount: Int): Int {
        return if (isAdvertPosition(totalCount)) {
            -1
        } else {
            removeAdvertOffset(totalCount)
        }
    }

    // shifts a content position past the reserved advert slots
    override fun toAdapterPosition(itemCount: Int): Int {
        // Repeated until stable, because shifting can move the position onto or past further slots.
        // With slots [2, 5], content 4: 4 + 1 = 5, then 5 reaches both slots, so the result is 4 +
        // 2 = 6.
        return adapterPositionPastAdverts(itemCount) { countReservedBefore(it) }
    }

    /**
     * Binds a fresh match-parent FrameLayout rather than the passed view group, ignores
     * placeholderId, and always returns false.
     */
    override fun bindContainer(
            adapterPosition: Int,
            viewGroup: ViewGroup,
            placeholderId: Int?
    ): Boolean {
        val advertId = this.presenterRegistry().advertIdAt(adapterPosition)
        // Skips binding when the advert id exceeds the zone's advert count, or when a presenter
        // already exists for that id, so repeated calls do not create duplicates; with no zone
        // details the limit is 0.
        if (advertId <= (parentZoneDetails()?.count ?: 0) && this.presenterRegistry().presenterForAdvertId(
                        advertId
                ) == null
        ) {
            super.bindContainer(
                    adapterPosition,
                    FrameLayout(viewGroup.context).apply {
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                    },
                    null
            )
        }
        return false
    }

    override fun removeAdvertOffset(totalCount: Int): Int {
        // Subtracts the slots at or before the position; it is only meaningful for positions that
        // are not slots themselves.
        return totalCount - reservedPositions.count { it <= totalCount }
    }

    override fun isAdvertPosition(totalCount: Int): Boolean = reservedPositions.contains(totalCount)

    override fun getPresenters(): MutableList<LifecycleDisplayAdPresenter> =
            presenterRegistry().presenterMap().map { it.value }.toMutableList()

    /**
     * Binds on demand and then returns the container of the presenter at that position; the result
     * is null when display is disabled or no presenter was registered there.
     */
    override fun getAdvertView(viewPager: ViewPager, adapterPosition: Int): View? {
        return if (isDisplayEnabled) {
            bindContainer(adapterPosition, viewPager, null)
            this.presenterRegistry().presenterForPosition(adapterPosition)?.displayAdContainer
        } else {
            null
        }
    }
}
