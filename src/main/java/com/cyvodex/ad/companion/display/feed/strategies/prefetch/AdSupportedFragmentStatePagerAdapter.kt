/*
 * Shows content pages in a ViewPager with ad pages mixed in, built on FragmentStatePagerAdapter.
 * Page count, page lookup and position mapping go through a ViewPagerPrefetchHelper, which wraps
 * ad views in AdvertFragment pages. A PrefetchDisplayAdPresenter holds the ads, the lock state and
 * views cached by position. A content change runs DataSetNotifier, then notifyDataSetChanged, then
 * the registered DataSetObserver, which calls resetPrefetch. Destroying a page clears the
 * presenter's cache at that position and tells the helper. Saved pager state is switched off.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch

import android.content.Context
import android.database.DataSetObserver
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.DataSetListener
import com.cyvodex.ad.DataSetNotifier
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.ViewPagerPrefetchHelper
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter
import com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers.PrefetchHelper
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory

abstract class AdSupportedFragmentStatePagerAdapter
@Keep
@JvmOverloads constructor(
    val context: Context,
    fragmentManager: FragmentManager,
    val viewPager: ViewPager,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes placeHolderDrawable: Int? = R.drawable.j2,
    targetParameters: HashMap<String, String>? = null,
    val nativeAdFactory: NativeAdFactory? = null
) : FragmentStatePagerAdapter(fragmentManager), AdContentPagerAdapter<Fragment>, LockablePresenter {

    // deactivate
    override fun saveState(): Parcelable? {
        // Returning null saves no fragment states, so restoreState gets nothing from this adapter
        // and pages are rebuilt through getItem.
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)

        // The cache is cleared by adapter position. The cast below holds because getItem only
        // returns Fragments.
        prefetchPresenter.removeCachedAt(position)
        prefetchHelper.onItemDestroyed(`object` as Fragment)
    }

    class AdvertFragment : Fragment() {

        lateinit var advertView: View

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps this instance, and so its advertView field, across configuration changes.
            retainInstance = true
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // When advertView was never set, the page gets no view at all.
            return if (::advertView.isInitialized) {
                val wrapperLayout = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.D, container, false) as ViewGroup

                (advertView.parent as ViewGroup?)?.removeView(advertView)
                // The view is first removed from any previous parent because a View can have only
                // one parent, and addView would throw otherwise.
                wrapperLayout.addView(advertView)
                wrapperLayout
            } else null
        }
    }

    // Invisible container that swallows all touch events
    private val swapContainer: ViewGroup = object : FrameLayout(context) {
        // Returning true takes every touch, so views inside the container never get one.
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return true
        }
    }.apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // With alpha 0 the container is still laid out and takes touches, but it cannot be seen.
        alpha = 0f
        // Touches are also discarded while another window covers this one.
        filterTouchesWhenObscured = true
    }

    private val dataSetListener = object : DataSetListener {
        override fun onDataSetChanged() {
            notifyDataSetChanged()
        }
    }

    // The notifier is handed to the presenter; its listener turns a content change into
    // notifyDataSetChanged on this adapter.
    private val contentNotifier: DataSetNotifier = DataSetNotifier(dataSetListener)

    private val prefetchPresenter: PrefetchDisplayAdPresenter = PrefetchDisplayAdPresenter(
        zoneName,
        lifecycleOwner,
        contentNotifier,
        swapContainer = swapContainer,
        placeHolderDrawableId = placeHolderDrawable,
        targetParameters = targetParameters,
        nativeAdFactory = nativeAdFactory
    ).also {
        // Each notifyDataSetChanged on this adapter, including those from contentNotifier, resets
        // the presenter's prefetch.
        this.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                it.resetPrefetch()
            }
        })
    }

    // Declaration order matters: this initializer uses prefetchPresenter and swapContainer, so it
    // must stay below both.
    private val prefetchHelper: PrefetchHelper<Fragment> =
        object : ViewPagerPrefetchHelper<Fragment>(
            context,
            viewPager,
            prefetchPresenter,
            this,
            swapContainer
        ) {
            // A null ad view gives no page; otherwise a new AdvertFragment wraps the view.
            override fun createAdvertItem(advertView: View?): Fragment? {
                return advertView?.let {
                    val fragment =
                        AdvertFragment()
                    fragment.advertView = it
                    fragment
                }
            }
        }


    @Keep
    final override fun getCount(): Int {
        // The count comes from the helper, so it covers both content pages and ad pages.
        return prefetchHelper.getCount()
    }

    @Keep
    final override fun getItem(adapterPosition: Int): Fragment {
        return prefetchHelper.getItem(adapterPosition)
    }

    // Lock and unlock calls go to the presenter, which holds the lock state; its result is passed
    // back.
    @Keep
    override fun lockAdDisplay(lockToSet: Int): Boolean {
        return prefetchPresenter.lockAdDisplay(lockToSet)
    }

    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        return prefetchPresenter.unlockAdDisplay(lockToDisable)
    }

    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        // The result comes from the helper's mapping of pages that mix content and ads.
        return prefetchHelper.adapterPositionToContentPositionOrAdvert(position)
    }

    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        // Does the reverse of the mapping above, turning a content index into the page index that
        // shows it.
        return prefetchHelper.contentPositionToAdapterPosition(contentPosition)
    }

}
