/*
 * Builds a ViewPager adapter that mixes advert pages in among content fragments. Page count, item
 * creation and the mapping between adapter and content positions all go to an
 * AdvertFragmentFactory, which wraps each advert view in a retained AdvertFragment. Ad locking and
 * advert release go to a PrefetchDisplayAdPresenter. Changes flow both ways: the presenter's
 * ContentNotifier calls notifyDataSetChanged, and the registered ContentChangeObserver passes each
 * data-set change back to the presenter. The presenter and the factory share one invisible,
 * touch-swallowing container, so the fields must be set up in the order they are declared.
 */
package com.cyvodex.ad.companion.display.feed.viewpager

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
import com.cyvodex.ad.ContentNotifier
import com.cyvodex.ad.ContentUpdateListener
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.PrefetchDisplayAdPresenter
import com.cyvodex.ad.ViewPagerAdPrefetchHelper
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter
import com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers.PrefetchHelper
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import androidx.annotation.DrawableRes
import java.util.HashMap

abstract class AdSupportedFragmentStatePagerAdapter @Keep @JvmOverloads constructor(fragmentManager: FragmentManager,
                                                                      val viewPager: ViewPager, zoneName: String,
                                                                      lifecycleOwner: LifecycleOwner,
                                                                      @DrawableRes placeHolderDrawable: Int? = R.drawable.ad_placeholder,
                                                                      targetParameters: HashMap<String, String>? = null,
                                                                      val nativeAdFactory: NativeAdFactory? = null)
    : FragmentStatePagerAdapter(fragmentManager), LockablePresenter, AdContentPagerAdapter<Fragment> {
    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        return prefetchHelper.adapterPositionToContentPositionOrAdvert(position)
    }

    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        return prefetchHelper.contentPositionToAdapterPosition(contentPosition)
    }

    /**
     * The fragment is removed first. Then the presenter frees the advert slot for this adapter
     * position, and the helper drops its record of that fragment.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        super.destroyItem(container, position, item)
        presenter.releaseAdvertAt(position)
        prefetchHelper.releaseItem(item as Fragment)
    }

    @Keep
    final override fun getCount(): Int {
        return prefetchHelper.getItemCount()
    }

    @Keep
    final override fun getItem(adapterPosition: Int): Fragment {
        return prefetchHelper.getOrCreateItem(adapterPosition)
    }

    @Keep
    override fun lockAdDisplay(lockToSet: Int): Boolean {
        return presenter.lockAdDisplay(lockToSet)
    }

    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        return presenter.unlockAdDisplay(lockToDisable)
    }

    /**
     * Turns the presenter's content updates into a full pager refresh. That refresh in turn
     * reaches ContentChangeObserver.
     */
    private val contentUpdateListener: ContentUpdateListener = object : ContentUpdateListener {
        override fun onUpdate() {
            notifyDataSetChanged()
        }
    }

    private val contentNotifier: ContentNotifier = ContentNotifier(contentUpdateListener)
    private val presenter: PrefetchDisplayAdPresenter
    private val prefetchHelper: PrefetchHelper<Fragment>
    /**
     * Shared by the presenter and the factory. It is fully transparent, and it intercepts every
     * touch, so nothing placed in it can be seen or tapped.
     */
    private val hiddenContainer: ViewGroup = TouchBlockingLayout(viewPager.context).apply {
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        alpha = 0.0f
        isFilterTouchesWhenObscured = true
    }

    /**
     * Runs after the fields above it, so contentNotifier and hiddenContainer already exist. The
     * presenter has to be built before the factory, because the factory takes it as an argument.
     */
    init {
        presenter = PrefetchDisplayAdPresenter(
                zoneName, lifecycleOwner, contentNotifier, hiddenContainer, placeHolderDrawable,
                targetParameters, nativeAdFactory)
        registerDataSetObserver(ContentChangeObserver(presenter))
        prefetchHelper = AdvertFragmentFactory(this, viewPager.context, viewPager, presenter,
                                               hiddenContainer)
    }

    /**
     * Returning null means no fragment states are written into the pager's saved instance state.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
    }

    /**
     * A page that holds one advert view, handed to it by AdvertFragmentFactory.bindAdvertView.
     */
    class AdvertFragment : Fragment() {
        lateinit var advertView: View

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps this instance, and the advert view it holds, across configuration changes
            // instead of destroying and recreating it.
            retainInstance = true
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            // A fragment that was recreated without going through the factory has no advert view,
            // so it shows no view at all.
            if (!this::advertView.isInitialized) {
                return null
            }
            val v = LayoutInflater.from(requireActivity()).inflate(R.layout.ad_fragment_container,
                                                                   container, false) as ViewGroup
            (advertView.parent as ViewGroup?)?.also {
                it.removeView(advertView)
            }
            v.addView(advertView)
            return v
        }
    }

    /**
     * Each pager data-set change triggers presenter.onContentChanged(), so advert placement can
     * follow the new content.
     */
    private class ContentChangeObserver(private val adPresenter: PrefetchDisplayAdPresenter)
        : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            adPresenter.onContentChanged()
        }
    }

    private class TouchBlockingLayout(context: Context) : FrameLayout(context) {
        override fun onInterceptTouchEvent(ev: MotionEvent?) = true
    }

    class AdvertFragmentFactory(adapter: AdSupportedFragmentStatePagerAdapter, context: Context, viewPager: ViewPager,
                                presenter: PrefetchDisplayAdPresenter,
                                hiddenContainer: ViewGroup) : ViewPagerAdPrefetchHelper<Fragment>(
            context, viewPager, presenter, adapter, hiddenContainer) {

        /**
         * A null view gives a null fragment. Otherwise the view is stored in a new AdvertFragment
         * and shown when that fragment creates its view.
         */
        override fun bindAdvertView(view: View?): Fragment? {
            return view?.let {
                AdvertFragment().apply {
                    advertView = it
                }
            }
        }
    }
}
