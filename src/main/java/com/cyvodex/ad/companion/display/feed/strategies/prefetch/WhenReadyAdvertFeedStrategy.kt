/*
 * Positions adverts inside a ViewPager feed and converts between content and adapter positions,
 * for use through AdContentPositionMapper. A PrefetchDisplayAdPresenter holds the advert state and
 * counts, and a BasePrefetchHelper does the position arithmetic and supplies ad views. Both share
 * the invisible swapContainer. Changes flow both ways: presenter updates reach the pager through
 * dataSetNotifier, and pager adapter changes reset the presenter's prefetch. Kotlin runs property
 * initializers and init blocks in declaration order, so presenter must stay declared above the
 * init block and prefetchHelper.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch

import android.content.Context
import android.database.DataSetObserver
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.AdContentPositionMapper
import com.cyvodex.ad.BasePrefetchHelper
import com.cyvodex.ad.DataSetListener
import com.cyvodex.ad.DataSetNotifier
import com.cyvodex.ad.UiThreadPoster
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter
import com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers.PrefetchHelper
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter
import java.util.HashMap

class WhenReadyAdvertFeedStrategy(
    val context: Context,
    val viewPager: ViewPager,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes
    defaultResId: Int? = R.drawable.j2,
    targetParameters: HashMap<String, String>? = null,
    val nativeAdFactory: NativeAdFactory? = null,
    private val adPrefetchPagerAdapter: AdContentPagerAdapter<View>,
    private val prefetchEnabled : Boolean
) : AdContentPositionMapper {

    val prefetchAdapter
        get() = adPrefetchPagerAdapter

    /**
     * Receives change signals from the presenter via dataSetNotifier and refreshes the pager's
     * current adapter through UiThreadPoster rather than on the calling thread; nothing happens if
     * the pager has no adapter.
     */
    private val dataSetListener = object : DataSetListener {
        override fun onDataSetChanged() {
            UiThreadPoster.post {
                viewPager.adapter?.notifyDataSetChanged()
            }
        }
    }

    // Invisible container that swallows all touch events
    private val swapContainer = object : FrameLayout(context) {
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return true
        }
    }.apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        // Zero alpha keeps the container in layout but unseen, and filterTouchesWhenObscured drops
        // touches delivered while another window covers it.
        alpha = 0f
        filterTouchesWhenObscured = true
    }

    private val dataSetNotifier = DataSetNotifier(dataSetListener)

    /**
     * Receives the same swapContainer that prefetchHelper gets, and reports its data changes
     * through dataSetNotifier.
     */
    private val presenter = PrefetchDisplayAdPresenter(
        zoneName, lifecycleOwner, dataSetNotifier,
        swapContainer, defaultResId, targetParameters,
        nativeAdFactory, prefetchEnabled)

    /**
     * Only an adapter already set on the pager at construction is observed; an adapter set later
     * gets no observer. Every onChanged clears the presenter's prefetch state.
     */
    init {
        viewPager.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                presenter.resetPrefetch()
            }
        })
    }

    /**
     * Ad views are already Views, so mapView passes them through unchanged.
     */
    private val prefetchHelper: PrefetchHelper<View> =
        object : BasePrefetchHelper<View>(context, viewPager, presenter, adPrefetchPagerAdapter,
            swapContainer) {
            override fun mapView(source: View?) = source
        }

    override fun getCount(): Int {
        return presenter.getAdvertCount()
    }

    override fun getChildPresenters(): List<ChildDisplayAdPresenter> {
        return presenter.presenterRegistry.allPresenters().values.toList()
    }

    override fun isAdPosition(position: Int): Boolean {
        return presenter.isAdvertPosition(position)
    }

    override fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        return prefetchHelper.contentPositionToAdapterPosition(contentPosition)
    }

    /**
     * The presenter's cached entry for this content position is dropped before the view goes back
     * to the helper for reuse.
     */
    override fun recycleAdView(item: View, contentPosition: Int) {
        presenter.removeCachedAt(contentPosition)
        this.prefetchHelper.recycleView(item)
    }

    override fun getAdView(container: ViewPager, adapterPosition: Int): View? {
        return this.prefetchHelper.getAdView(adapterPosition)
    }

    override fun getAdId(adapterPosition: Int): Int {
        return this.prefetchHelper.getAdId(adapterPosition)
    }

    /**
     * This conversion and contentPositionToAdapterPosition both use prefetchHelper, so the two
     * directions share one mapping.
     */
    override fun adapterPositionToContentPosition(adapterPosition: Int): Int {
        return this.prefetchHelper.adapterPositionToContentPositionOrAdvert(adapterPosition)
    }

}
