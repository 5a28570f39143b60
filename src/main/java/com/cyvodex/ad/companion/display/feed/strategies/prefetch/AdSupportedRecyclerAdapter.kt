/*
 * Interleaves ad rows among a subclass's content rows in a RecyclerView, converting between
 * adapter positions and content positions using the ad positions reported by a lazily built
 * PrefetchDisplayAdPresenter. Binding any row first asks the presenter to load ads near that
 * position, then either fills an AdvertViewHolder with the prefetched ad view or passes the
 * content holder, with its translated position, to onBindContentViewHolder. The prefetch
 * controller is created at construction and refreshes the whole list on the main thread through
 * dataChangeListener. Full changes, inserts and removals of the adapter's data reset the prefetch.
 * Attaching starts loading from position 0, while detaching, or a lock that succeeds, releases the
 * controller.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.DefaultPrefetchController
import com.cyvodex.ad.AdvertViewHolder
import com.cyvodex.ad.AdStateListener
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.NoOpAdLoadingCallback
import com.cyvodex.ad.PrefetchController
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap

abstract class AdSupportedRecyclerAdapter<T : RecyclerView.ViewHolder> @Keep @JvmOverloads constructor(private val activity: Activity,
                                                                                                       zoneName: String,
                                                                                                       lifecycleOwner: LifecycleOwner,
                                                                                                       private val adapterAdLoadingCallback: AdapterAdLoadingCallback? = null,
                                                                                                       private val nativeAdFactory: NativeAdFactory? = null,
                                                                                                       targetParameters: HashMap<String, String>? = null)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdContentRecyclerAdapter<T>, LockablePresenter {
    @Keep
    companion object {
        /**
         * View type returned for ad rows; content types from getContentItemType must differ from
         * it, otherwise onCreateViewHolder builds an AdvertViewHolder for them.
         */
        const val ADVERT = 1234
    }

    /**
     * Kept so invalidate can check isComputingLayout; set on attach or through setRecyclerView.
     */
    private var recyclerView: RecyclerView? = null

    fun getLoadingCallback() = adapterAdLoadingCallback

    fun getRecyclerView() = recyclerView

    fun getNativeAdFactory() = nativeAdFactory

    fun getActivity() = activity

    /**
     * Mapping AdapterPosition to content's position. Return ContentPosition or -1 if it's an ad.
     */
    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        // Ad positions must be filtered first, because contentPosition of an ad row returns the
        // content index just before it.
        return if (getPresenter().isAdvertPosition(position))
            -1
        else {
            contentPosition(position)
        }
    }

    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        // Repeated until stable, because ads before each estimate shift the target further. With ads
        // at [2, 5] and content 4: offset(4)=1, offset(5)=2, offset(6)=2, so the result is 6.
        return adapterPositionPastAdverts(contentPosition) { positionOffset(it) }
    }

    private fun positionOffset(contentPosition: Int): Int {
        // Counts ad positions at or below the given position, e.g. ads at [2, 5] and position 6
        // give 2; while locked the list is empty, so the offset is 0.
        return getPresenter().getAdvertPositions().count { it <= contentPosition }
    }

    private fun contentPosition(adapterPosition: Int): Int {
        // With ads at [2, 5], adapter position 6 maps to content 6 - 2 = 4.
        return adapterPosition - positionOffset(adapterPosition)
    }

    /**
     * When no callback was passed, a NoOpAdLoadingCallback stands in, so the controller always has
     * one.
     */
    private fun createLoader(): PrefetchController = if (adapterAdLoadingCallback != null) {
        DefaultPrefetchController(this, adapterAdLoadingCallback, dataChangeListener)
    } else {
        DefaultPrefetchController(this, NoOpAdLoadingCallback(), dataChangeListener)
    }

    private val dataChangeListener = object : AdStateListener {
        override fun invalidate() {
            // Posting lets the controller invalidate from any thread.
            MainThreadDispatcher.post {
                // Notifying while RecyclerView computes its layout is not allowed, so it is deferred
                if (recyclerView?.isComputingLayout == true) {
                    // Runs after the current layout pass ends.
                    recyclerView?.post {
                        this@AdSupportedRecyclerAdapter.notifyDataSetChanged()
                    }
                } else {
                    this@AdSupportedRecyclerAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Must stay below dataChangeListener, since property initializers run in declaration order and
     * createLoader reads it.
     */
    private val controller: PrefetchController = createLoader()

    /**
     * Built on first use; it observes this adapter so that data changes reset the controller's
     * prefetch.
     */
    private val presenter = lazy {
        PrefetchDisplayAdPresenter(zoneName, lifecycleOwner, controller, targetParameters = targetParameters, nativeAdFactory2 = nativeAdFactory).apply {
            this@AdSupportedRecyclerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // Also fires for the notifyDataSetChanged issued by dataChangeListener, so every
                // controller invalidation is followed by a reset.
                override fun onChanged() {
                    super.onChanged()
                    resetPrefetch()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    resetPrefetch()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    resetPrefetch()
                }
            })
        }
    }

    private fun getPresenter() = presenter.value

    @Override
    @Keep
    override fun createAdvertContainer(context: Context, parent: ViewGroup): ViewGroup {
        return FrameLayout(context)
    }


    override fun getItemId(position: Int): Long {
        return if (getPresenter().isAdvertPosition(position))
            // Ads are identified by their index among the ad positions, e.g. ads at [2, 5] and
            // position 5 give index 1.
            getUniqueIdForAdvert(getPresenter().getAdvertPositions().indexOf(position))
        else {
            getContentItemId(contentPosition(position))
        }
    }

    override fun getContentItemId(position: Int): Long {
        // The base RecyclerView.Adapter returns NO_ID here unless a subclass overrides it.
        return super.getItemId(position)
    }

    @Override
    override fun getUniqueIdForAdvert(advertIndex: Int): Long {
        return -1
    }


    @Keep
    final override fun getItemViewType(position: Int): Int {
        return if (getPresenter().isAdvertPosition(position)) {
            ADVERT
        } else {
            getContentItemType(contentPosition(position))
        }
    }

    @Keep
    open fun getContentItemType(contentPosition: Int): Int {
        return 0
    }

    @Keep
    final override fun getItemCount(): Int {
        // While locked the presenter reports 0 ads, so only content rows are counted.
        return getContentCount() + getPresenter().getAdvertCount()
    }

    @Keep
    final override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val contentPosition = contentPosition(position)
        // Called for every bound row, ad or content, so scrolling keeps placeholders ahead of the
        // visible area.
        getPresenter().loadAdsNear(activity, position, getContentCount())
        if (viewHolder is AdvertViewHolder) {
            // With no prefetched view, the ad row is hidden but keeps its adapter position.
            getPresenter().getAdView(position, viewHolder.itemView as ViewGroup)?.let {
                viewHolder.itemView.visibility = View.VISIBLE
                viewHolder.bindAdView(it)
            } ?: run { viewHolder.itemView.visibility = View.GONE }
        } else {
            // Unchecked cast: every non-ad holder is assumed to come from
            // onCreateContentViewHolder.
            onBindContentViewHolder(viewHolder as T, contentPosition)
        }
    }

    @Keep
    final override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == ADVERT) {
            AdvertViewHolder(createAdvertContainer(activity, viewGroup))
        } else {
            onCreateContentViewHolder(viewGroup, type)
        }
    }

    @Override
    @Keep
    override fun lockAdDisplay(lockToSet: Int): Boolean {
        // The controller is released only when the lock was actually set; unlocking only forwards
        // to the presenter.
        return getPresenter().lockAdDisplay(lockToSet)
                .also { if (it) controller.release() }
    }

    @Override
    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        return getPresenter().unlockAdDisplay(lockToDisable)
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    @Override
    @Keep
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Begins prefetching from the top of the list as soon as a RecyclerView is attached.
        getPresenter().loadAdsNear(activity, 0, getContentCount())
    }

    @Override
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared only for the same instance, so detaching an old RecyclerView after attaching a
        // new one keeps the new reference.
        if (this.recyclerView === recyclerView) this.recyclerView = null
        // Released on every detach, whichever RecyclerView it was.
        controller.release()
    }
}
