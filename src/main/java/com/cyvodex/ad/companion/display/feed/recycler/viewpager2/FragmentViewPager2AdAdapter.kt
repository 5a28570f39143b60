package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.CurrentPageTracker
import com.cyvodex.ad.MasterSlaveControllerImpl
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.AdvertPosition
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.LifecycleDisplayAdPresenter

/**
 * Serves content fragments with advert pages mixed in. One advert at a time is loaded as the user
 * pages; once ready, AdPositionMapper picks the content page it follows (or it is BLOCKED when no
 * place is left), and PagerItemFactory lays out the pages.
 * (AdSupportedFragmentViewPager2Adapter.kt, excluded, is the older version built on
 * ViewPager2AdPresenter.)
 */
abstract class AdSupportedFragmentViewPager2Adapter @JvmOverloads constructor(
    val context: Context,
    fragmentManager: FragmentManager,
    val viewPager: ViewPager2,
    private val zoneName: String,
    private val lifecycleOwner: LifecycleOwner,
    @DrawableRes private val placeHolderDrawable: Int? = null,
    private val targetParameters: HashMap<String, String>? = null,
    private val nativeAdFactory: NativeAdFactory? = null,
    val adapterAdLoadingCallback: AdapterAdLoadingCallback? = null,
    @Suppress("unused") private val advertPageBlockUserHandler: AdvertPageBlockUserHandler? = null,
    private val shouldSurviveStop: Boolean = true
) : FragmentStateAdapter(fragmentManager, lifecycleOwner.lifecycle) {

    private val adverts = ArrayList<DisplayableEntry>()
    private val positionMapper = AdPositionMapper(adverts, AdCompanion.configuration.getParentZone(zoneName).details)
    private val pageTracker = CurrentPageTracker(0)

    abstract fun createContentItem(container: ViewGroup, contentPosition: Int): Fragment

    abstract fun getContentCount(): Int

    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val contentPosition = adapterPositionToContentPositionOrAdvert(position)
                if (contentPosition >= 0) {
                    pageTracker.setPage(contentPosition)
                    prefetch(contentPosition)
                }
            }
        })
    }

    private fun pagerItems() = PagerItemFactory.buildPagerItems(getContentCount(), adverts)

    /**
     * @return position of the content item, -1 if an ad is at the provided position,
     * -2 if [adapterPosition] is below zero
     */
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int {
        if (adapterPosition < 0) return -2
        return when (val item = pagerItems().getOrNull(adapterPosition)) {
            is PagerItem.AdvertPage -> -1
            is PagerItem.ContentPage -> item.index
            null -> ItemPosition.ContentPosition(adapterPosition).toAdvertPosition(adverts).position
        }
    }

    /** The pager position of a content item; -1 when there is no such item. */
    fun contentPositionToAdapterPosition(contentPosition: Int): Int =
        pagerItems().indexOfFirst { it is PagerItem.ContentPage && it.index == contentPosition }

    private fun prefetch(contentPosition: Int) {
        if (!positionMapper.shouldPrefetch(AdvertPosition(contentPosition), getContentCount() - 1)) return
        val container = InFeedDisplayAdContainer(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            placeHolderRes = placeHolderDrawable
        }
        lateinit var entry: DisplayableEntry
        val presenter = LifecycleDisplayAdPresenter(
            zoneRequest = ZoneRequest(zoneName, adverts.size),
            displayAdContainer = container,
            lifecycleOwner = lifecycleOwner,
            targetParameters = targetParameters,
            adRotatorCallback = object : AdDisplayController.AdDisplayCallback {
                override fun onLoadStarted(adType: AdType) {
                    entry.adState = AdState.LOADING
                }

                override fun onAdReady(adType: AdType) {
                    if (entry.adState matches AdState.Group.SETTLED) return
                    val place = positionMapper.findAdPosition(pageTracker, getContentCount())
                    if (place == null) {
                        entry.adState = AdState.BLOCKED
                    } else {
                        entry.positionOfContentPrecedingTheAdvert = place
                        entry.adState = AdState.RESERVED
                        notifyDataSetChanged()
                    }
                }

                override fun onAdFailed(
                    adType: AdType,
                    reason: AdDisplayController.FailReason,
                    mode: AdDisplayController.StackAdvanceMode
                ) {
                    if (!(entry.adState matches AdState.Group.SETTLED)) entry.adState = AdState.BLOCKED
                }

                override fun onAdViewed(adType: AdType) {
                    entry.adState = AdState.PRESENTED
                }
            },
            masterSlaveController = MasterSlaveControllerImpl(),
            nativeAdFactory = nativeAdFactory
        ).apply { stopDeferred = shouldSurviveStop }
        entry = DisplayableEntry(AdState.BEFORE_LOADING, container, presenter)
        adverts.add(entry)
        // The presenter follows the host lifecycle, which creates and starts it.
        lifecycleOwner.lifecycle.addObserver(presenter)
    }

    override fun createFragment(position: Int): Fragment =
        when (val item = pagerItems()[position]) {
            is PagerItem.AdvertPage -> AdvertPageFragment().also { it.adContainer = item.displayableEntry.container }
            is PagerItem.ContentPage -> createContentItem(viewPager, item.index)
        }

    override fun getItemCount(): Int = pagerItems().size

    // Content pages use their content position as id, so inserting an advert does not change it.
    override fun getItemId(position: Int): Long =
        when (val item = pagerItems()[position]) {
            is PagerItem.AdvertPage -> item.displayableEntry.id
            is PagerItem.ContentPage -> item.index.toLong()
        }

    override fun containsItem(itemId: Long): Boolean =
        adverts.any { it.isSettled() && it.id == itemId } || itemId in 0..<getContentCount()

    /** An advert page: shows the advert's container. */
    class AdvertPageFragment : Fragment() {
        var adContainer: View? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply {
                adContainer?.let { ad ->
                    (ad.parent as? ViewGroup)?.removeView(ad)
                    addView(ad)
                }
            }
    }
}
