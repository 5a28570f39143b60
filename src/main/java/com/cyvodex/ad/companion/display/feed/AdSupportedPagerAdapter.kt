/*
 * Runs a ViewPager whose pages mix content pages and advert pages. A mapper from
 * AdapterFactoryHolder turns adapter positions into content positions or ready advert views. An
 * AdPagerController built over the same mapper starts as soon as the adapter is constructed.
 * Subclasses supply the content count and the content views; this class places views into the
 * pager's container and hands them back to the mapper on destroy. When zone details are present,
 * they also set the pager's offscreen page limit.
 */
package com.cyvodex.ad.companion.display.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.AdContentPositionMapper
import com.cyvodex.ad.AdPagerController
import com.cyvodex.ad.AdapterFactoryHolder
import com.cyvodex.ad.PageLimitResolver
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
abstract class AdSupportedPagerAdapter @Keep @JvmOverloads constructor(
        val context: Context,
        val viewPager: ViewPager,
        zoneName: String,
        lifecycleOwner: LifecycleOwner,
        @DrawableRes placeHolderDrawable: Int? = R.drawable.j2,
        targetParameters: HashMap<String, String>? = null,
        nativeAdFactory: NativeAdFactory? = null,
        adapterAdLoadingCallback: AdapterAdLoadingCallback? = null,
        shouldSurviveStop: Boolean = false
) : PagerAdapter(), AdContentPagerAdapter<View> {

    /**
     * It is mapper containing positions of displayed adverts Presenter.
     */
    private val contentPositionsMapper: AdContentPositionMapper = AdapterFactoryHolder.create(context, viewPager, zoneName, lifecycleOwner,
            placeHolderDrawable, targetParameters, nativeAdFactory, adapterAdLoadingCallback, this, shouldSurviveStop)

    /**
     * Runs after the mapper exists and before the pager controller is built, because Kotlin runs
     * property initializers and init blocks in declaration order. With no zone details or no
     * resolved limit, the pager keeps its current offscreen limit.
     */
    init {
        AdCompanion.configuration.getParentZone(zoneName).getDetails()?.run {
            PageLimitResolver.getOffscreenPageLimit(this)?.toInt()?.run {
                viewPager.offscreenPageLimit = this
            }
        }
    }

    private val pagerController: AdPagerController
            = AdPagerController(zoneName, viewPager, contentPositionsMapper).apply { start() }

    /**
     * Total pages are content plus adverts: 10 content items and 2 adverts give 12.
     */
    @Keep
    final override fun getCount() = contentCount + contentPositionsMapper.getAdvertCount()


    /**
     * instantiateItem returns the view itself as the key, so a plain equality check is enough.
     */
    @Keep
    final override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * For ad container, if it is not child of view then it is added.
     *
     * @param collection the container in which container needs setup
     * @param view the container view to add.
     */
    private fun attachItemView(collection: ViewGroup?, view: View?) {
        if (null != view && null != collection) {
            // Only a view not already in the container is moved. Android's addView rejects a view
            // that still has a parent, so the view is detached from its old parent first.
            if (-1 == collection.indexOfChild(view)) {
                (view.parent as ViewGroup?)?.removeView(view)
                collection.addView(view)
            }
        }
    }

    @Keep
    final override fun instantiateItem(collection: ViewGroup, adapterPosition: Int): Any {
        // An advert position yields the mapper's ad view; otherwise the subclass builds the
        // content view for the mapped content position.
        val view = contentPositionsMapper.findItemView(viewPager, adapterPosition) ?:
                createContentItem(viewPager, contentPositionsMapper.getContentPosition(adapterPosition))
        attachItemView(collection, view)
        return view
    }

    @Keep
    final override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        val currentView = view as View
        collection.removeView(currentView)
        // Hands the removed view and its page position back to the mapper.
        contentPositionsMapper.releaseItemView(currentView, position)
    }


    /**
     * Allows user to get content position from adapter position, when it is an advert.
     */
    @Keep
    final public fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int) =
            contentPositionsMapper.adapterToContentPosition(adapterPosition)

    /**
     * Maps content position to adapter position.
     */
    @Keep
    final public fun contentPositionToAdapterPosition(contentPosition: Int) =
            contentPositionsMapper.contentToAdapterPosition(contentPosition)


    @Keep
    public fun stopAdverts() {
        // Stops every presenter the mapper currently holds.
        contentPositionsMapper.getPresenters().forEach(ChildDisplayAdPresenter::stopBase)
    }
}
