/*
 * Provides a ViewPager adapter that shows fragments for content pages and for adverts. An
 * invisible container that takes every touch is handed to both a PrefetchDisplayAdPresenter and a
 * PrefetchHelper. Page counts, item creation and position mapping all go through the helper. When
 * the presenter reports a change, the adapter calls notifyDataSetChanged, and a registered
 * observer then trims the presenter's cache. Advert views reach the pager wrapped in
 * AdvertFragment instances, and destroyed positions are evicted from the presenter and dropped
 * from the helper.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory

abstract class AdSupportedFragmentStatePagerAdapter @JvmOverloads @Keep constructor(
    context: Context,
    fragmentManager: FragmentManager,
    private val viewPager: ViewPager,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes errorPlaceholder: Int? = R.drawable.advert_placeholder,
    debugConfig: HashMap<String, String>? = null,
    private val nativeAdFactory: NativeAdFactory? = null
) : FragmentStatePagerAdapter(fragmentManager), AdPrefetchPagerAdapter<Fragment>, LockablePresenter {

    private val context: Context

    // Invisible container that swallows all touch events
    private val container: ViewGroup = object : FrameLayout(context) {
        // Returning true keeps every touch from reaching the container's children.
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * The presenter gets this listener through a ListenerAdapter, so its change reports rebuild
     * the pager pages.
     */
    private val changeListener = object : ChangeListener {
        override fun onDataSetChanged() {
            notifyDataSetChanged()
        }

    }

    private val presenter: PrefetchDisplayAdPresenter

    private val prefetchHelper: PrefetchHelper<Fragment>

    init {
        this.context = context

        container.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The container is fully transparent, and filterTouchesWhenObscured drops touches that
        // arrive while another window covers it.
        container.alpha = 0f
        container.filterTouchesWhenObscured = true

        presenter = PrefetchDisplayAdPresenter(
            zoneName = zoneName,
            lifecycleOwner = lifecycleOwner,
            changeListener = ListenerAdapter(changeListener),
            container = container,
            errorPlaceholder = errorPlaceholder,
            debugConfig = debugConfig,
            nativeAdFactory = nativeAdFactory
        )

        // This observer runs after each notifyDataSetChanged and calls trimCache on the presenter.
        registerDataSetObserver(FragmentPresenterObserver(presenter))

        prefetchHelper = object : PrefetchHelper<Fragment>(context, viewPager, container, presenter, this) {
            override fun extractContent(item: View?): Fragment? {
                // A null view gives a null fragment; otherwise each call creates a new
                // AdvertFragment that holds the view.
                return item?.run<View, Fragment>{
                    val fragment = AdvertFragment()
                    fragment.advertView = item
                    fragment
                }
            }
        }
    }


    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        return prefetchHelper.adapterPositionToContentPositionOrAdvert(position)
    }

    @Keep
    fun contentPositionToAdapterPosition(position: Int): Int {
        return prefetchHelper.contentPositionToAdapterPosition(position)
    }

    @Keep
    override fun lockAdDisplay(position: Int) = presenter.lockAdDisplay(position)

    @Keep
    override fun unlockAdDisplay(position: Int) = presenter.unlockAdDisplay(position)

    /**
     * Returning null means the pager saves no fragment state for this adapter.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
    }

    @Keep
    override final fun getCount(): Int {
        return prefetchHelper.getItemCount()
    }

    @Keep
    override final fun getItem(position: Int): Fragment? {
        return prefetchHelper.getOrCreateItem(position)
    }

    /**
     * Hosts an advert view that was built outside the fragment, placing it inside an inflated
     * advert_container layout.
     */
    class AdvertFragment : Fragment() {

        private var cache: HashMap<*, *>? = null

        var advertView: View? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A retained instance survives configuration changes, so advertView is kept across
            // them.
            retainInstance = true
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? = advertView?.let {
            // The layout is inflated without attaching it, because the fragment manager adds the
            // returned view itself. If advertView is null, no view is created.
            val viewGroup =
                LayoutInflater.from(requireActivity()).inflate(R.layout.advert_container, container, false) as ViewGroup
            (it.parent as ViewGroup?)?.removeView(it)
            viewGroup.addView(it)
            viewGroup

        }

        fun clearCache() {
            cache?.clear()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            clearCache()
        }
    }

    @Keep
    override fun getFirstSafePosition(): Int = super.getFirstSafePosition()

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        super.destroyItem(container, position, item)
        // Eviction follows the fragment removal, so the presenter and the helper both release
        // whatever they held for this page.
        presenter.evictAt(position)
        prefetchHelper.removeContentView(item as Fragment)
    }
}
