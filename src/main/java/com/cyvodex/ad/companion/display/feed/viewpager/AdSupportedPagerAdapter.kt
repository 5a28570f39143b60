/*
 * Provides a plain view-based ViewPager adapter that slots advert pages in between content pages.
 * A position source from AdvertComponents.planner decides where adverts go. An AdvertLoader built
 * on that source is initialized in the constructor. When the parent zone configuration resolves an
 * off-screen limit, that limit is applied to the pager. Each page asks the position source for an
 * advert view first, and only when there is none does it call createContentItem with the converted
 * content position.
 */
package com.cyvodex.ad.companion.display.feed.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.AdvertComponents
import com.cyvodex.ad.AdvertLoader
import com.cyvodex.ad.AdvertPositionSource
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.ParentZoneChecker
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import androidx.annotation.DrawableRes
import java.util.HashMap

/**
 * Content PagerAdapter which displays adverts inside ViewPager
 */
abstract class AdSupportedPagerAdapter @Keep @JvmOverloads @Throws(IllegalAccessException::class, NoSuchFieldException::class) constructor(
    val viewPager: ViewPager,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes placeHolderDrawable: Int? = R.drawable.ad_placeholder,
    targetParameters: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory? = null,
    adapterAdLoadingCallback: AdapterAdLoadingCallback? = null,
    shouldSurviveStop: Boolean = false
) : PagerAdapter(), AdContentPagerAdapter<View> {

    private val positionHelper: AdvertPositionSource

    private val advertLoader: AdvertLoader

    init {
        positionHelper =
            AdvertComponents.planner.createPositionSource(
                zoneName, viewPager, lifecycleOwner, placeHolderDrawable, targetParameters,
                nativeAdFactory, adapterAdLoadingCallback, this, shouldSurviveStop)
        // The off-screen page limit changes only when the parent zone has details and the resolver
        // returns a non-null limit. Otherwise the pager keeps its current setting.
        val parentZone: ParentZoneDetails? = AdCompanion.configuration.getParentZone(zoneName).getDetails()
        if (parentZone != null) {
            val offLimit = ParentZoneChecker.resolveOffscreenLimit(parentZone)
            if (offLimit != null) {
                viewPager.offscreenPageLimit = offLimit.toInt()
            }
        }
        // Created after the position source and any off-screen limit are in place, and initialized
        // straight away.
        advertLoader = AdvertLoader(zoneName, positionHelper, viewPager).also {
            it.initialize()
        }
    }

    /**
     * A null view does nothing. A view already in collection is left alone. A view attached
     * somewhere else is detached first, since a view can have only one parent.
     */
    private fun addViewIfAbsent(collection: ViewGroup, itemInstance: View?) {
        itemInstance?.let {
            if (collection.indexOfChild(it) == -1) {
                (it.parent as ViewGroup?)?.removeView(it)
                collection.addView(it)
            }
        }
    }

    // OVERRIDEN PAGER ADAPTER METHODS
    @Keep
    final override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Each page object is its own view, as returned by instantiateItem. It is removed from the
        // pager, and then the position source is told it was destroyed at this position.
        view as View
        collection.removeView(view)
        positionHelper.onViewDestroyed(view, position)
    }

    @Keep
    final override fun getCount(): Int {
        // For example, 10 content items and 2 adverts give 12 pages.
        return getContentCount() + positionHelper.getAdvertCount()
    }

    @Keep
    final override fun instantiateItem(collection: ViewGroup, adapterPosition: Int): Any {
        // Advert slots take priority. For any other position, the adapter position is turned into
        // a content position before the content item is created.
        var view = positionHelper.getAdvertView(viewPager, adapterPosition)
        if (view == null) {
            val contentPosition = positionHelper.toContentPosition(adapterPosition)
            view = createContentItem(viewPager, contentPosition)
        }
        addViewIfAbsent(collection, view)
        return view
    }

    @Keep
    final override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself, so a page matches its object only when the
        // two are equal.
        return view == `object`
    }

    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int {
        return positionHelper.adapterPositionToContentPositionOrAdvert(adapterPosition)
    }

    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        return positionHelper.contentPositionToAdapterPosition(contentPosition)
    }

    /**
     * Stops all advert presenters of this adapter.
     */
    @Keep
    fun stopAdverts() {
        // Each presenter from the position source is stopped, one by one.
        positionHelper.getAdPresenters().forEach { it.stopPresenter() }
    }


}
