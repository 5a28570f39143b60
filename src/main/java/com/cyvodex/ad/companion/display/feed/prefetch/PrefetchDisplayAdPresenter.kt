/*
 * Loads display ads ahead of the reader into adapter positions, and records each outcome in a
 * shared `PrefetchCache`. The cache in turn decides which adapter positions count as ads.
 * `prefetchIfNeeded` asks `PrefetchPositions` for the next slot, and `prefetchAdAt` creates a host
 * view and hands it to the base class's `updateDisplayAd`. The base class builds a child presenter
 * through `createChildPresenter`, whose listener reports loads and restarting failures back to the
 * cache. Once the presenter is destroyed, the count, positions and `isPrefetched` all report no
 * ads, so adapters fall back to plain content.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.ParentZoneInfo
import com.cyvodex.ad.companion.display.ChildDisplayAdPresenter
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.feed.MultipleDisplayAdPresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import unnamed.AdEvents
import unnamed.MasterSlaveController

public class PrefetchDisplayAdPresenter(
    zoneName: String,
    private val lifecycleOwner: LifecycleOwner,
    private val prefetchCache: PrefetchCache,
    private val container: ViewGroup? = null,
    private val fallbackLayoutId: Int? = null,
    private val extraParams: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory?,
    imageRequestSize: Int? = null,
) : MultipleDisplayAdPresenter(zoneName, lifecycleOwner, nativeAdFactory, imageRequestSize) {

    init {
        // Gives the cache the zone settings and the child registry, so that it can map and count
        // positions before any ad loads.
        prefetchCache.setZoneInfo(zoneInfo, presenterRegistry())
    }

    /**
     * Loads only when the slot's content position is within the zone's configured count, and only
     * when no child presenter is registered there yet. This stops repeated binds from starting
     * duplicate loads. With no zone info the count is 0.
     */
    private fun prefetchAdAt(context: Context, adapterPosition: Int) {

        val prefetchedContentPosition =
            presenterRegistry().contentPositionOf(adapterPosition)

        val count = zoneInfo?.count ?: 0
        if (prefetchedContentPosition <= count &&
            presenterRegistry().getPresenter(prefetchedContentPosition) == null
        ) {
            // Full-size host for the ad. It is added to `container` only when one was given and
            // `updateDisplayAd` returns true.
            FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                if (updateDisplayAd(adapterPosition, this, fallbackLayoutId)) {
                    container?.addView(this)
                }
            }
        }
    }

    public val prefetchCount: Int
        get() = when {
            isDestroyed -> 0
            else -> prefetchCache.count()
        }

    override fun createChildPresenter(
        zoneName: String,
        adapterPosition: Int,
        prefetchedContentPosition: Int,
        displayAdContainer: DisplayAdContainer,
        masterSlaveController: MasterSlaveController,
        nativeAdFactory: NativeAdFactory?,
        imageRequestSize: Int?
    ): ChildDisplayAdPresenter =
        ChildDisplayAdPresenter(
            childZoneInfo(zoneName, prefetchedContentPosition),
            zoneName,
            displayAdContainer,
            lifecycleOwner,
            extraParams,
            adLoadingCallback = object : AdEvents.Listener {
                // A successful load records both the adapter position and the content position, so
                // the cache can place the ad in the list.
                override fun onAdLoaded(adType: AdType) {
                    prefetchCache.onAdLoaded(adapterPosition, prefetchedContentPosition)
                }

                override fun onAdFailed(
                    adType: AdType?,
                    failReason: AdEvents.FailReason,
                    afterMatch: AdEvents.AfterMatch
                ) {
                    // Only failures that restart the stack evict the slot. Other outcomes leave
                    // the cache unchanged.
                    if (afterMatch == AdEvents.AfterMatch.RESTART_STACK) {
                        prefetchCache.onAdFailed(adapterPosition)
                    }
                }

                override fun onAdClicked(adType: AdType) {
                }
            },
            masterSlaveController = masterSlaveController,
            nativeAdFactory = nativeAdFactory,
            imageRequestSize = imageRequestSize
        ).also { lifecycleOwner.lifecycle.addObserver(it) }

    internal fun trimCache() = prefetchCache.trim()

    public fun getPrefetchedView(adapterPosition: Int, parent: ViewGroup): View? {
        return prefetchCache.getView(adapterPosition, parent)
    }

    public fun evictAt(adapterPosition: Int) {
        prefetchCache.remove(adapterPosition)
    }

    /**
     * Prefetch if at a position where this is necessary.
     */
    public fun prefetchIfNeeded(
        context: Context,
        adapterPosition: Int,
        contentCount: Int
    ) {
        // Skips offsets past the current total of rows. For example, with 10 content items and 2
        // ads, offset 11 is prefetched but offset 12 is skipped.
        PrefetchPositions.nextPrefetchPosition(zoneInfo, adapterPosition)
            ?.let { offset ->
                if (offset < contentCount + prefetchCount) {
                    prefetchAdAt(context, offset)
                }
            }
    }

    public fun isPrefetched(adapterPosition: Int): Boolean {
        return when {
            isDestroyed -> false
            else -> prefetchCache.contains(adapterPosition)
        }
    }

    public fun refreshDisplay(adapterPosition: Int) {
        presenterRegistry().getPresenterAt(adapterPosition).also {
            // Locks and then at once unlocks the child presenter at this position, using the same
            // argument for both. If no presenter is registered there, nothing happens.
            it?.lockAdDisplay(32)
            it?.unlockAdDisplay(32)
        }
    }

    public val prefetchedPositions: List<Int>
        get() = if (isDestroyed) {
            emptyList()
        } else {
            prefetchCache.positions()
        }

}
