/*
 * Inserts display ads between the content pages of a ViewPager2 and keeps the pager, the ad list
 * and the user's gestures in step. prefetchAt appends a DisplayableEntry to ads. That entry's
 * AdLoadListener then moves it through LOADING, RESERVED, PRESENTED or BLOCKED, and places a ready
 * ad at the slot the position mapper derives from pageTracker. Pager indices are resolved by
 * rebuilding the pager items from contentCount and ads on each lookup, so every answer reflects
 * current entry states. Scroll, touch and lifecycle listeners, attached in init, can briefly lock
 * swiping on an unseen ad page and report rage swipes and rage quits, while lock ids are mirrored
 * onto every entry.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvodex.ad.AdVisibilityTracker
import com.cyvodex.ad.AdLogger
import timber.log.Timber
import com.cyvodex.ad.CurrentPageTracker
import com.cyvodex.ad.SingleAdvertMasterSlaveController
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.ListDumper
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.ZoneRequest
import androidx.annotation.DrawableRes
import com.cyvodex.ad.AdDisplayController.AdDisplayCallback
import com.cyvodex.ad.AdDisplayController.FailReason
import com.cyvodex.ad.AdDisplayController.StackAdvanceMode
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdProvider
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.AdvertPosition
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.ContentPosition
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.EmptyPosition
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.LifecycleDisplayAdPresenter
import com.cyvodex.ad.companion.logging.ADCViewPagerException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Needs a ViewPager2 whose first child is a RecyclerView, because init casts viewPager2[0] to
 * attach the touch listener, and locking later scrolls that view.
 */
internal class ViewPager2AdPresenter(
    private val viewPager2: ViewPager2,
    private val zoneName: String,
    private val lifecycleOwner: LifecycleOwner,
    @DrawableRes private val placeHolderRes: Int?,
    private val extras: HashMap<String, String>?,
    private val nativeAdFactory: NativeAdFactory?,
    private val preloadEnabled: Boolean
) : LockablePresenter {

    val adCompanion = AdCompanion
    /**
     * Null when the zone has no parent details; prefetchAt then never creates entries, and
     * AdPositionMapper is built with the same value.
     */
    val parentZone = adCompanion.configuration.getParentZone(zoneName).details
    private val visibilityStrategy = adCompanion.configuration.getViewPagerImproveVisibilityStrategy(zoneName)

    /**
     * A single controller shared by the LifecycleDisplayAdPresenter of every entry.
     */
    private val masterSlaveController: MasterSlaveController = SingleAdvertMasterSlaveController()

    /**
     * Entries are only ever appended here, so an entry's index in this list stays equal to the
     * index its AdLoadListener was created with.
     */
    val ads = arrayListOf<DisplayableEntry>()

    /**
     * Updated on every scroll callback; onAdReady asks the position mapper for a slot relative to
     * this page.
     */
    private var pageTracker = CurrentPageTracker(0)
    private val positionMapper = AdPositionMapper(ads, parentZone)
    private val displayLock = DisplayLock()

    /**
     * Keyed by the pager index of an inserted ad page, and created only for providers named by the
     * visibility strategy. The value is null until the page has been locked once, true while
     * locked and false after release; revealAfterDelay treats any non-null value as already
     * handled.
     */
    @VisibleForTesting(otherwise = 2)
    var loadingStates = hashMapOf<Int, MutableStateFlow<Boolean?>>()

    @VisibleForTesting
    val settledAdCount: Int
        get() = ads.count { it.adState.matches(AdState.Group.SETTLED) }

    /**
     * Zero when the adapter is missing or is not an AdContentAdapter, so pager items are then
     * built from the ads alone.
     */
    private val contentCount: Int
        get() = (viewPager2.adapter as? AdContentAdapter)?.getContentCount() ?: 0

    /**
     * False while an ad page is locked; the touch listener reads it to swallow drags, and the
     * pause handler passes it to the rage-quit report.
     */
    private var swipeEnabled = true

    /**
     * Last page reported by onPageSelected; a visibility lock is only considered while the scroll
     * callback reports this same page.
     */
    private var scrollPosition = 0

    private fun registerPageChangeListener() {

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // ViewPager2 reports the page to the left of the gesture. With a non-zero offset,
                // dragging back from page 4 gives position 3 and currentItem 4, so 4 is kept;
                // dragging forward from page 3 gives position 3 and currentItem 3, so 4 is used.
                // With no offset the reported position is the settled page.
                val currentPage = if (positionOffset > 0.0f) {
                    if (position != viewPager2.currentItem){
                        viewPager2.currentItem
                    } else {
                        position + 1
                    }
                } else {
                    position
                }

                pageTracker.setPage(currentPage)

                // Briefly block swiping on the selected ad page for providers that need more visibility
                if (visibilityStrategy is ImproveVisibilityStrategy.SupportedProvidersStrategy && position == scrollPosition && visibilityStrategy.supportedProviders.contains(
                        getProviderAt(position)
                    )
                ) {
                    revealAfterDelay(position)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                scrollPosition = position
            }
        })
    }

    private fun createAdContainer(context: Context): InFeedDisplayAdContainer {
        return InFeedDisplayAdContainer(context).apply {
            // Full height and wrapped width inside the page's FrameLayout.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            placeHolderRes = this@ViewPager2AdPresenter.placeHolderRes
        }
    }

    /**
     * The index used for both the ZoneRequest and the AdLoadListener is whatever the caller
     * passes, here ads.size, so the entry must be appended right after creation for the listener's
     * ads[index] to find it. stopDeferred follows preloadEnabled.
     */
    private fun createDisplayableEntry(position: Int, parentZone: ParentZoneDetails): DisplayableEntry {
        val context = viewPager2.context
        val adContainer = createAdContainer(context)
        val adPresenter = LifecycleDisplayAdPresenter(
            zoneRequest = ZoneRequest(zoneName, position),
            displayAdContainer = adContainer,
            lifecycleOwner = lifecycleOwner,
            targetParameters = extras,
            adRotatorCallback = AdLoadListener(lifecycleOwner, position, parentZone),
            masterSlaveController = masterSlaveController,
            nativeAdFactory = nativeAdFactory
        ).apply { stopDeferred = preloadEnabled }

        // Starts in BEFORE_LOADING; only the listener callbacks advance the state.
        return DisplayableEntry(AdState.BEFORE_LOADING, adContainer, adPresenter)
    }

    /**
     * Error detail holding the requested position, the pager size and a dump of all entries.
     */
    private fun buildInvalidPositionMessage(
        contentPos: ContentPosition,
        totalItems: Int,
        pagerItems: ArrayList<DisplayableEntry>
    ) = buildString {
        append("invalid position requested. ")
        append("Position: ${contentPos.position}, Size:$totalItems")
        append('\n')
        ListDumper.appendEntries(this, pagerItems)
    }

    fun isAdIndex(viewPagerPosition: Int) =
        isAdPosition(ContentPosition(viewPagerPosition))

    /**
     * Rebuilds the pager items on each call. An index past the end is logged as an error and
     * counted as not an ad, so callers get false instead of an exception.
     */
    fun isAdPosition(position: ContentPosition): Boolean {
        val items = PagerItemFactory.buildPagerItems(contentCount, ads)
        return items
            .getOrNull(position.position)
            ?.let { it is PagerItem.AdvertPage }
            ?: run {
                AdLogger.logError(
                    ADCViewPagerException("invalid position requested"),
                    buildInvalidPositionMessage(
                        position,
                        items.size,
                        ads
                    )
                )

                false
            }
    }

    /**
     * Locks swiping only when the page holds an ad that is not yet PRESENTED and its loading state
     * is absent or still null. It unlocks after the visibility tracker's default duration,
     * converted from seconds to milliseconds, on AdCompanion's lifecycle scope.
     */
    private fun revealAfterDelay(position: Int) {
        if (isAdIndex(position)) {
            val visibleAd = getAdAt(ContentPosition(position)) ?: return
            val isAdLoaded = visibleAd.adState == AdState.PRESENTED
            val hasLoadedScreen = loadingStates[position]?.value != null || isAdLoaded

            if (!hasLoadedScreen) {
                setAdLocked(true)
                AdCompanion.lifecycleScope.launch {
                    delay(AdVisibilityTracker.defaultRules.duration * 1000L)
                    setAdLocked(false)
                }
            }
        }
    }

    private fun setAdLocked(locked: Boolean) {
        // Acts on the pager's current item, not the position that triggered the lock. When that
        // page has no loading-state entry the state write is skipped, but the swipe flag still
        // changes.
        val currentPage = viewPager2.currentItem
        loadingStates[currentPage]?.value = locked

        swipeEnabled = !locked

        if (locked) {
            // keep the pager on the current page while it is locked
            (viewPager2[0] as RecyclerView).scrollToPosition(currentPage)
        }

        // Runs the action registered for this page on both lock and unlock. It stays in the map,
        // so it fires on every toggle.
        visibleCallbacks[currentPage]?.invoke()
    }

    fun prefetchAt(position: ContentPosition) {
        // Adds an entry only when a parent zone exists and the mapper allows this position, with
        // the last content index as the bound.
        if (parentZone != null && positionMapper.shouldPrefetch(position.toAdvertPosition(ads), contentCount - 1)) {
            Timber.tag(TAG).d("prefetch at $position")
            createDisplayableEntry(ads.size, parentZone).also { adEntry ->
                ads.add(adEntry)
                // Registering the presenter as an observer makes it follow the owner's lifecycle
                // from this point on.
                lifecycleOwner.lifecycle.addObserver(adEntry.displayAdPresenter)
                // After addObserver, whose start() clears the presenter's locks, it takes the held ones.
                displayLock.lockState.takeIf { it != 0 }?.let { adEntry.displayAdPresenter.lockAdDisplay(it) }
            }
        } else {
            Timber.tag(TAG).d("no prefetch at $position")
        }
    }

    /**
     * Maps a pager index into the mapper's AdvertPosition type against the current ads list.
     */
    fun toContentPosition(position: ContentPosition) =
        position.toAdvertPosition(ads)

    /**
     * Returns the pager index of the content page whose content index equals the given position,
     * so ads placed before it shift the result. Returns EmptyPosition when no such page exists,
     * for example when the content index is out of range.
     */
    fun toAdPosition(contentPosition: AdvertPosition): ItemPosition =
        PagerItemFactory.buildPagerItems(contentCount, ads)
            .indexOfFirst {
                it is PagerItem.ContentPage &&
                    it.index == contentPosition.position
            }.run {
                if (this == -1) EmptyPosition()
                else ContentPosition(this)
            }

    /**
     * Holds one action per page; registering again for the same page replaces the earlier action.
     */
    private var visibleCallbacks = hashMapOf<Int, () -> Unit>()

    fun registerPendingAction(position: Int, listener: () -> Unit) {
        visibleCallbacks[position] = listener
    }

    private fun createLifecycleObserver(): LifecycleEventObserver {
        return object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

                // A pause while an ad page is showing reports a rage quit, together with whether
                // swiping was enabled at that moment.
                if (event == Lifecycle.Event.ON_PAUSE) {
                    if (isAdIndex(viewPager2.currentItem)) {
                        AdCompanion.logAdRageQuit(swipeEnabled)
                    }
                }

                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                }
            }
        }
    }

    /**
     * Lazy, so removeObserver and addObserver receive the same instance.
     */
    private val lifecycleObserver: LifecycleEventObserver by lazy(::createLifecycleObserver)

    /**
     * Listeners are attached as soon as the presenter is built, before any ad entry exists.
     */
    init {
        registerPageChangeListener()
        attachTouchListener()
        registerLifecycleObserver()
    }

    private fun registerLifecycleObserver() {
        // Removing first keeps a single registration if this runs again for the same owner.
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    private fun attachTouchListener() {

        (viewPager2[0] as RecyclerView).addOnItemTouchListener(
            object : RecyclerView.OnItemTouchListener {
                // startX is recorded only on a press while locked. swipeCount counts leftward
                // releases and is reset only on a press while swiping is enabled, so the count
                // spans a whole lock period.
                private var startX = 0f
                private var swipeCount = 0
                private var lastPoint: PointF? = null

                override fun onInterceptTouchEvent(
                    rv: RecyclerView, event: MotionEvent
                ): Boolean {
                    val action = event.action

                    if (action == MotionEvent.ACTION_DOWN) {

                        lastPoint = null

                        if (swipeEnabled) swipeCount = 0
                        else startX = event.x
                    }

                    // The first event after a press has no previous point and is never treated as
                    // movement.
                    val isMoved = lastPoint?.let { it.x != event.x || it.y != event.y } ?: false
                    lastPoint = PointF(event.x, event.y)
                    // While locked, any movement is intercepted, so the RecyclerView does not
                    // scroll and the events go to onTouchEvent instead.
                    return !swipeEnabled && isMoved
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

                override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {

                    if (event.action == MotionEvent.ACTION_UP) {

                        // A press at x 500 released at x 300 gives -200, which counts as one
                        // leftward attempt. A second attempt during the same lock logs a rage
                        // swipe.
                        if (event.x - startX < 0f) {
                            swipeCount++
                            if (swipeCount > 1) {
                                AdCompanion.logAdRageSwipe()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Records the lock in displayLock, so entries created later by prefetchAt inherit it, and
     * applies it to every existing entry. The result comes from displayLock only.
     */
    override fun lockAdDisplay(lockId: Int): Boolean {
        val result = displayLock.lock(lockId)

        ads.forEach { entry ->
            entry.displayAdPresenter.lockAdDisplay(lockId)
        }

        return result
    }

    /**
     * Checks whether an ad entry with the given [id] exists.
     */
    fun hasAdWithId(id: Long): Boolean = ads.any { it.id == id }

    /**
     * @return number of settled ads placed before given [contentPosition]
     */
    fun countSettledAdsBefore(
        contentPosition: Int
    ) = ads.count { it.adState.matches(AdState.Group.SETTLED) && it.positionOfContentPrecedingTheAdvert.position < contentPosition }

    /**
     * Null for content pages and for out-of-range positions.
     */
    fun getAdContainer(position: ContentPosition): InFeedDisplayAdContainer? {
        return getAdAt(position)?.container
    }

    /**
     * UNKNOWN when the position is not an ad page or its presenter has no current ad type.
     */
    fun getProviderAt(position: Int) = getAdAt(ContentPosition(position))?.displayAdPresenter
        ?.currentAdAdType
        ?.provider
        ?: AdProvider.UNKNOWN

    /**
     * Mirror of lockAdDisplay; the result again comes from displayLock only.
     */
    override fun unlockAdDisplay(lockId: Int): Boolean {
        val result = displayLock.unlock(lockId)

        ads.forEach { entry ->
            entry.displayAdPresenter.unlockAdDisplay(lockId)
        }

        return result
    }

    /**
     * @return [DisplayableEntry] for given [position] or `null` if it's not an advert position
     */
    @Suppress("ReturnCount")
    fun getAdAt(position: ContentPosition): DisplayableEntry? {

        val pagerItems = PagerItemFactory.buildPagerItems(contentCount, ads)
        val pagerItem = pagerItems.getOrNull(position.position)

        // Content pages yield null without logging; only indices outside the pager items are
        // reported.
        val adItem = pagerItem as? PagerItem.AdvertPage

        // Report requests for positions outside the pager items.
        if (pagerItem == null) {
            AdLogger.logError(
                ADCViewPagerException("getAdvertForPosition: invalid position requested"),
                buildInvalidPositionMessage(
                    position,
                    pagerItems.size,
                    ads
                )
            )
        }

        return adItem?.displayableEntry
    }

    /**
     * One listener per entry, bound to that entry's index in ads. Ready and failed events are
     * dropped while the owner is below RESUMED, whereas load-start and viewed updates are always
     * applied.
     */
    inner class AdLoadListener(
        private val lifecycleOwner: LifecycleOwner,
        private val index: Int,
        val parentZoneDetails: ParentZoneDetails
    ) : AdDisplayCallback {

        override fun onAdReady(adType: AdType) {
            if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return
            }
            val entry = ads[index]
            // Shown before the state check, so the container is made visible even when the entry
            // is not LOADING.
            entry.container.showAdContainer()
            if (entry.adState == AdState.LOADING) {
                // The slot is chosen relative to the tracked current page; null means no slot is
                // allowed now, and the entry becomes BLOCKED.
                val adPosition = positionMapper.findAdPosition(pageTracker, contentCount)
                if (adPosition != null) {
                    val advertPosition = adPosition.toAdvertPosition(ads)
                    ads[index].positionOfContentPrecedingTheAdvert = advertPosition
                    entry.adState = AdState.RESERVED
                    if (visibilityStrategy is ImproveVisibilityStrategy.SupportedProvidersStrategy &&
                        visibilityStrategy.supportedProviders.contains(adType.provider)
                    ) {
                        // The ad page sits one past the found position, the same index passed to
                        // notifyItemInserted below. Only providers named by the strategy get a
                        // loading state, so only their pages can be locked.
                        loadingStates[adPosition.position + 1] = MutableStateFlow<Boolean?>(null)
                    }
                    viewPager2.adapter?.notifyItemInserted(adPosition.position + 1)
                } else {
                    entry.adState = AdState.BLOCKED
                    Timber.tag(TAG).d("provider blocked")
                }
            }
        }

        override fun onAdFailed(adType: AdType, failReason: FailReason, afterMatch: StackAdvanceMode) {
            if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return
            }
            // A LOADING entry becomes BLOCKED, with its display locked under id 128, only when the
            // stack restarts; other modes leave it LOADING. A RESERVED entry returns to
            // BEFORE_LOADING, and the whole adapter is refreshed.
            when (ads[index].adState) {
                AdState.LOADING -> {
                    if (afterMatch == StackAdvanceMode.RESTART_STACK) {
                        ads[index].adState = AdState.BLOCKED
                        ads[index].displayAdPresenter.lockAdDisplay(128)
                    }
                }
                AdState.RESERVED -> {
                    ads[index].adState = AdState.BEFORE_LOADING
                    viewPager2.adapter?.notifyDataSetChanged()
                }
                else -> Unit
            }
        }

        override fun onLoadStarted(adType: AdType) {
            // Any load start sets LOADING whatever the earlier state, which is the only state
            // onAdReady places.
            ads[index].adState = AdState.LOADING
            Timber.tag(TAG).d("providerStartLoading")
        }

        override fun onAdViewed(adType: AdType) {
            // PRESENTED is the state revealAfterDelay checks to skip locking an already viewed ad.
            ads[index].adState = AdState.PRESENTED
            Timber.tag(TAG).d("providerViewed")
        }
    }

    companion object {
        const val TAG = "BPH"
    }
}
