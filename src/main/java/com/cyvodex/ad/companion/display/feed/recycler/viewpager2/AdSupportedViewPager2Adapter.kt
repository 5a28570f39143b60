/*
 * Turns a ViewPager2 into a pager that mixes ad pages with content pages, using a
 * ViewPager2AdPresenter to decide which adapter positions hold ads and to map the remaining
 * positions to content indexes. Content pages are created and bound by the subclass through
 * onCreateContentViewHolder and onBindContentViewHolder, while ad pages get either a plain
 * full-size container or a paired layout whose blocking overlay is driven by an
 * AdvertPageBlockUserHandler. The item count is the content count plus the presenter's settled ad
 * count. Lock and unlock requests are passed straight to the presenter.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import timber.log.Timber
import com.cyvodex.ad.AdViewBinder
import com.cyvodex.ad.AdViewHolder
import com.cyvodex.ad.AdvertContainerViewHolder
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.PairLayoutBinding
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.feed.recycler.AdContentRecyclerAdapter
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory

/**
 * Unless a handler is given, the default overlay's next button moves the pager one page forward by
 * incrementing viewPager.currentItem.
 */
@Keep
@Suppress("LongParameterList")
abstract class AdSupportedViewPager2Adapter<T : RecyclerView.ViewHolder> @Keep @JvmOverloads constructor(
    val viewPager: ViewPager2,
    val zoneName: String,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes placeHolderDrawable: Int? = R.drawable.drawableId2,
    targetParameters: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory? = null,
    val adapterAdLoadingCallback: AdapterAdLoadingCallback? = null,
    private val advertPageBlockUserHandler: AdvertPageBlockUserHandler = AdvertPageBlockUserHandlerDefaultImpl(
        context = viewPager.context,
        onNextClick = {
            viewPager.currentItem += 1
        }
    ),
    shouldSurviveStop: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdContentRecyclerAdapter<T>,
    LockablePresenter {

    @Keep
    companion object {
        /**
         * Content view types returned by getContentItemType must not use these two values, because
         * onCreateViewHolder sends them to ad holders.
         */
        const val ADVERT = 1234
        const val ADVERT_WITH_BLOCK = 1235
    }

    // Prefetching at position 0 during construction lets the first ad start loading before any
    // page is bound.
    private val viewPager2AdPresenter = ViewPager2AdPresenter(
        viewPager = viewPager,
        zoneName = zoneName,
        lifecycleOwner = lifecycleOwner,
        placeHolderDrawable = placeHolderDrawable,
        targetParameters = targetParameters,
        nativeAdFactory = nativeAdFactory,
        shouldSurviveStop = shouldSurviveStop
    ).apply { prefetchAt(ItemPosition.ContentPosition(0)) }

    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int {

        // Ad pages return -1, so for example an ad at adapter position 3 gives -1 rather than a
        // content index.
        return if(viewPager2AdPresenter.isAdPosition(ItemPosition.ContentPosition(adapterPosition))) {
            -1
        } else {
            viewPager2AdPresenter.toContentPosition(ItemPosition.ContentPosition(adapterPosition)).position
        }
    }

    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        return viewPager2AdPresenter.toAdPosition(ItemPosition.AdvertPosition(contentPosition)).position
    }

    @Keep
    override fun createAdvertContainer(parent: ViewGroup): ViewGroup {
        return FrameLayout(parent.context).apply {
            // Both dimensions are MATCH_PARENT because ViewPager2 requires every page to fill the
            // pager.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    // Ad pages get no stable id by default, and subclasses can override this to give one per
    // advert index.
    override fun getUniqueIdForAdvert(advertIndex: Int): Long = RecyclerView.NO_ID

    // RecyclerView.Adapter's default getItemId returns NO_ID unless the subclass overrides this.
    override fun getContentItemId(position: Int) = super.getItemId(position)

    override fun getItemCount(): Int {
        return getContentCount() + viewPager2AdPresenter.getSettledAdCount()
    }

    override fun getItemId(position: Int): Long {
        val contentPosition = ItemPosition.ContentPosition(position)
        return if (viewPager2AdPresenter.isAdPosition(contentPosition)) {
            // The advert index is the number of ad positions before this one, so with ads at 2 and
            // 5, position 5 gives index 1, and the cost grows with the position.
            getUniqueIdForAdvert((0 until position).count { viewPager2AdPresenter.isAdPosition(ItemPosition.ContentPosition(it)) })
        } else {
            getContentItemId(viewPager2AdPresenter.toContentPosition(contentPosition).position)
        }
    }

    @Keep
    final override fun getItemViewType(position: Int): Int {
        val contentPosition = ItemPosition.ContentPosition(position)
        return if (viewPager2AdPresenter.isAdPosition(contentPosition)) {
            // The strategy is read from the global configuration on every call, and the blocking
            // layout is used only when the provider at this position is in its supported list.
            val improveVisibilityStrategy = AdCompanion.configuration.getViewPagerImproveVisibilityStrategy(zoneName)
            when {
                (
                    improveVisibilityStrategy is ImproveVisibilityStrategy.SupportedProvidersStrategy &&
                        improveVisibilityStrategy.supportedProviders.contains(viewPager2AdPresenter.getProviderAt(position))
                    ) -> ADVERT_WITH_BLOCK
                else -> ADVERT
            }
        } else {
            // This method is final, so subclasses choose content view types through
            // getContentItemType, which receives the mapped content index.
            getContentItemType(viewPager2AdPresenter.toContentPosition(contentPosition).position)
        }
    }

    @Keep
    @Suppress("UnusedPrivateMember", "UNUSED_PARAMETER")
    open fun getContentItemType(contentPosition: Int) = 0

    @Keep
    override fun lockAdDisplay(lockToSet: Int) = viewPager2AdPresenter.lockAdDisplay(lockToSet)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentPosition = ItemPosition.ContentPosition(position)
        // Ad holders are recognised by AdViewBinder, and when the presenter has no container the
        // holder is only logged and left unbound.
        if (holder is AdViewBinder) {
            val ad = viewPager2AdPresenter.getAdContainer(contentPosition)
            if (ad == null) {
                Timber.tag("BPH").d("no ad to bind big issue :( ")
            } else {
                holder.bind(ad = ad)
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            onBindContentViewHolder(
                holder as T,
                viewPager2AdPresenter.toContentPosition(contentPosition).position
            )
            // A prefetch follows every content bind and is given the adapter position, not the
            // content index.
            viewPager2AdPresenter.prefetchAt(ItemPosition.ContentPosition(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ADVERT -> {
                AdvertContainerViewHolder(
                    container = createAdvertContainer(parent)
                )
            }
            ADVERT_WITH_BLOCK -> {
                val binding = PairLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The holder gets both the presenter and the handler so it can drive the overlay
                // for this ad page.
                AdViewHolder(binding, viewPager2AdPresenter, advertPageBlockUserHandler)
            }
            else -> onCreateContentViewHolder(parent, viewType)
        }
    }

    @Keep
    override fun unlockAdDisplay(lockToDisable: Int) = viewPager2AdPresenter.unlockAdDisplay(lockToDisable)
}
