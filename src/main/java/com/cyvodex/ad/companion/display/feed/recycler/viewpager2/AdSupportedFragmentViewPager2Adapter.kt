/*
 * Runs a ViewPager2 fragment adapter that mixes ad pages in among content pages supplied by
 * subclasses. A ViewPager2AdPresenter built at construction decides where ads sit, and each
 * callback wraps its position and asks the presenter whether an ad is there and which content
 * position it maps to. Ad pages become advert or placeholder fragments, and content pages come
 * from createContentItem. The page count is the content count plus the presenter's settled ads,
 * every bind asks for a prefetch, and lock calls go straight to the presenter.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.cyvodex.ad.AdLogger
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyvodex.ad.ContentPlaceholderFragment
import androidx.annotation.DrawableRes
import androidx.viewpager2.adapter.FragmentViewHolder
import com.cyvodex.ad.AdvertPageBlockController
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.logging.ADCViewPagerException

/**
 * Constructor arguments other than the pager, context, zone and callbacks are handed to the
 * presenter, which then owns ad placement for this zone.
 */
@Keep
abstract class AdSupportedFragmentViewPager2Adapter @Keep @JvmOverloads constructor(
    val context: Context,
    fragmentManager: FragmentManager,
    val viewPager: ViewPager2,
    private val zoneName: String,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes placeHolderDrawable: Int? = R.drawable.list_ad_copy,
    targetParameters: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory? = null,
    val adapterAdLoadingCallback: AdapterAdLoadingCallback? = null,
    private val advertPageBlockUserHandler: AdvertPageBlockUserHandler =
        AdvertPageBlockUserHandlerDefaultImpl(context) {
            /**
             * The default block handler is given a callback that moves the pager one page past its
             * current item.
             */
            viewPager.setCurrentItem(
                viewPager.currentItem + 1
            )
        },
    shouldSurviveStop: Boolean = true
) : FragmentStateAdapter(fragmentManager, lifecycleOwner.lifecycle),
    AdContentPagerAdapter<Fragment>,
    LockablePresenter {

    // Shared by every position query, fragment factory and lock call, so it must exist before the
    // adapter serves any page.
    private val viewPager2AdPresenter: ViewPager2AdPresenter =
        ViewPager2AdPresenter(viewPager,
            zoneName,
            lifecycleOwner,
            placeHolderDrawable,
            targetParameters,
            nativeAdFactory,
            shouldSurviveStop).also{
            // A prefetch at position 0 is requested as soon as the presenter exists, before any
            // page is bound.
            it.prefetchAt(ItemPosition.ContentPosition(0))
        }

    /**
     * recalculates adapter position into plain content position
     *
     * @return position of the content item, -1 if an ad is at the provided position,
     * -2 if [adapterPosition] is below zero
     * */
    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int) =
        if (adapterPosition < 0) {
            // Negative input is logged and answered with -2, kept apart from -1, which marks an ad
            // page.
            AdLogger.e(
                ADCViewPagerException("invalid parameter, adapterPosition should not be below zero ")
            )
            -2
        } else {
            // The raw adapter position is wrapped as ContentPosition here, the same wrapping
            // createFragment and getItemId use.
            if (viewPager2AdPresenter.isAdPosition(ItemPosition.ContentPosition(adapterPosition))) {
                -1
            } else {
                viewPager2AdPresenter.toContentPosition(ItemPosition.ContentPosition(adapterPosition)).position
            }
        }


    // Content pages use their content position as id, so any id from 0 up to itemCount is
    // accepted; ad ids are matched by the presenter.
    override fun containsItem(itemId: Long): Boolean {
        //      container id check                                + default id check
        return viewPager2AdPresenter.hasAdWithId(itemId) || itemId in 0..<itemCount
    }

    /**
     * recalculates content position into adapter position
     *
     * the adapter position is the actual position of item on ViewPager
     *
     * the content position is a virtual position which view unaware - meaning the inner positions are counted
     * for the content items only without any regard for possible ad content
     * */
    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int) = (
            viewPager2AdPresenter.toAdPosition(
                ItemPosition.AdvertPosition(contentPosition)
            ).position)


    override fun createFragment(position: Int): Fragment =
        ItemPosition.ContentPosition(position).let {
            if (viewPager2AdPresenter.isAdPosition(it)) {
                // The visibility strategy is looked up by zone on each ad page creation, so a
                // configuration change applies to pages created later.
                val strategy =
                    AdCompanion.configuration.getViewPagerImproveVisibilityStrategy(zoneName)
                // A full advert fragment is built only when the strategy lists this page's
                // provider; every other ad page falls back to a placeholder holding the
                // presenter's ad container.
                if (strategy is ImproveVisibilityStrategy.SupportedProvidersStrategy &&
                    strategy.supportedProviders.contains(viewPager2AdPresenter.getProviderAt(position))
                ) {
                    ViewPager2AdvertFragment.newInstance(
                        viewPager2AdPresenter,
                        AdvertPageBlockController(
                            viewPager2AdPresenter,
                            advertPageBlockUserHandler
                        ),
                        it.position
                    )
                } else ContentPlaceholderFragment().also { fragment ->
                    fragment.setAdContainer(viewPager2AdPresenter.getAdContainer(it))
                }
            } else {
                // The subclass receives the content position, so its own indexing never sees ads.
                createContentItem(
                    viewPager,
                    viewPager2AdPresenter.toContentPosition(it).position
                )
            }
        }


    // With 10 content items and 2 settled ads the pager shows 12 pages.
    override fun getItemCount(): Int = getContentCount() + viewPager2AdPresenter.settledAdCount

    override fun getItemId(position: Int): Long {
        return ItemPosition.ContentPosition(position)
            .let {
                if (viewPager2AdPresenter.isAdPosition(it)) {
                    // An ad page whose ad is missing reports id -1.
                    viewPager2AdPresenter.getAdAt(it)?.id ?: -1L
                } else {
                    // Content ids are content positions, so a content page's id does not depend on
                    // the ads placed before it.
                    viewPager2AdPresenter.toContentPosition(it).position.toLong()
                }

            }
    }

    // Returns whatever the presenter reports for setting this lock.
    @Keep
    override fun lockAdDisplay(lockToSet: Int): Boolean =
        viewPager2AdPresenter.lockAdDisplay(lockToSet)


    // Returns whatever the presenter reports for clearing this lock.
    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean =
        viewPager2AdPresenter.unlockAdDisplay(lockToDisable)

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Runs after the fragment bind on every bind, so scrolling keeps asking the presenter to
        // prefetch around the bound position.
        viewPager2AdPresenter.prefetchAt(ItemPosition.ContentPosition(position))
    }
}
