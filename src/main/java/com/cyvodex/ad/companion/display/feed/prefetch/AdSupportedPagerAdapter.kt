/*
 * Provides a ViewPager adapter whose pages are plain views, both subclass content views and advert
 * views. It wires a touch-swallowing transparent container, a PrefetchDisplayAdPresenter and a
 * PrefetchHelper together, as the fragment variant does. Page creation, counts and position
 * mapping go through the helper. Presenter change reports and successful lock changes both call
 * notifyDataSetChanged, which in turn makes an observer trim the presenter's cache.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory

abstract class AdSupportedPagerAdapter @JvmOverloads @Keep constructor(
    context: Context,
    private val viewPager: ViewPager,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes errorPlaceholder: Int? = R.drawable.advert_placeholder,
    debugConfig: HashMap<String, String>? = null,
    private val nativeAdFactory: NativeAdFactory? = null
) : PagerAdapter(), AdPrefetchPagerAdapter<View>, LockablePresenter {

    private val context = context
    private val changeListener = object : ChangeListener {
        override fun onDataSetChanged() {
            notifyDataSetChanged()
        }

    }

    // Invisible container that swallows all touch events
    private val container: ViewGroup = object : FrameLayout(context) {
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            // Returning true keeps every touch from reaching the container's children.
            return true
        }
    }

    private val presenter: PrefetchDisplayAdPresenter

    private val prefetchHelper: PrefetchHelper<View>

    init {
        container.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The container stays invisible, and filterTouchesWhenObscured ignores touches while
        // another window covers it.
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

        // This observer runs on every notifyDataSetChanged and calls trimCache on the presenter.
        registerDataSetObserver(PagerPresenterObserver(presenter))

        prefetchHelper = object : PrefetchHelper<View>(context, viewPager, container, presenter, this) {
            // Helper items are already views, so they are passed through unchanged.
            override fun extractContent(item: View?): View? = item
        }
    }

    @Keep
    override fun lockAdDisplay(position: Int): Boolean {
        // The pager is refreshed only when the presenter reports that the lock state changed. A
        // repeat lock on an already locked position causes no refresh.
        val isNotCurrentlyLocked = presenter.lockAdDisplay(position)
        if (isNotCurrentlyLocked) {
            notifyDataSetChanged()
        }
        return isNotCurrentlyLocked
    }

    @Keep
    override fun unlockAdDisplay(position: Int): Boolean {
        // As with locking, a refresh happens only when the position was actually locked before.
        val isCurrentlyLocked = presenter.unlockAdDisplay(position)
        if (isCurrentlyLocked) {
            notifyDataSetChanged()
        }
        return isCurrentlyLocked
    }

    private fun attachAdvertView(viewGroup: ViewGroup?, advertView: View?) {
        // If viewGroup is null, the safe call yields null rather than -1, so nothing is attached.
        // A view that is already a child is not added twice.
        if (advertView != null && viewGroup?.indexOfChild(advertView) == -1) {
            (advertView.parent as ViewGroup?)?.removeView(advertView)
            viewGroup.addView(advertView)
        }
    }

    @Keep
    override final fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val advertView = prefetchHelper.getOrCreateItem(position)
        attachAdvertView(collection, advertView)
        return advertView
    }

    @Keep
    override final fun isViewFromObject(view: View, obj: Any) = view == obj

    @Keep
    override final fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The view is removed from the pager first. The presenter then evicts the position, and
        // the helper drops the view.
        collection.removeView(view as View?)
        presenter.evictAt(position)
        prefetchHelper.removeContentView(view as View)
    }

    @Keep
    final fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        return prefetchHelper.adapterPositionToContentPositionOrAdvert(position)
    }

    @Keep
    final fun contentPositionToAdapterPosition(position: Int): Int {
        return prefetchHelper.contentPositionToAdapterPosition(position)
    }

    @Keep
    override final fun getCount(): Int {
        return prefetchHelper.getItemCount()
    }

    @Keep
    override fun getFirstSafePosition(): Int = super.getFirstSafePosition()
}
