/*
 * Serves as the base adapter that interleaves advert rows with a subclass's content rows, so that
 * the list's item count is the content count plus the advert count. A lazily created
 * PrefetchDisplayAdPresenter reports the advert positions, and every other position is mapped to a
 * content position by subtracting the adverts at or before it. The view type, id, view-holder
 * creation and binding each branch on whether a position is an advert. A DefaultPrefetchController
 * feeds the presenter, and its state listener redraws the whole list on the main thread. Attaching
 * loads ads from position 0 and each bind loads ads near its position, while detaching or a
 * successful lock releases the prefetch controller.
 */
package com.cyvodex.ad.companion.display.feed.recycler

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.AdStateListener
import com.cyvodex.ad.PrefetchController
import com.cyvodex.ad.AdvertViewHolder
import com.cyvodex.ad.DefaultPrefetchController
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.NoOpAdLoadingCallback
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.feed.strategies.prefetch.PrefetchDisplayAdPresenter

abstract class AdSupportedRecyclerAdapter<T : RecyclerView.ViewHolder> @Keep @JvmOverloads constructor(
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    val adapterAdLoadingCallback: AdapterAdLoadingCallback?,
    val nativeAdFactory: NativeAdFactory? = null,
    targetParameters: HashMap<String, String>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdContentRecyclerAdapter<T>,
    LockablePresenter {

    /**
     * Passed to the prefetch controller, so any advert state change redraws every row from the
     * main thread.
     */
    private val adStateListener = object : AdStateListener {
        override fun invalidate() {
            MainThreadDispatcher.post {
                // Notifying while RecyclerView computes its layout is not allowed, so defer it.
                if (recyclerView?.isComputingLayout == true) {
                    recyclerView?.post {
                        notifyDataSetChanged()
                    }
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Must stay declared after adStateListener, because createPrefetchController reads it while the
     * object is still being initialised.
     */
    private val prefetchController: PrefetchController = createPrefetchController()

    /**
     * Uses this adapter as afterLockReleased and falls back to a no-op loading callback when none
     * was supplied.
     */
    private fun createPrefetchController(): PrefetchController {
        return DefaultPrefetchController(
            afterLockReleased = this,
            postLoadListener = adapterAdLoadingCallback ?: NoOpAdLoadingCallback(),
            adStateListener = adStateListener
        )
    }


    /**
     * The presenter and its data observer are made on first use, after construction. The observer
     * calls resetPrefetch on full changes, insertions and removals, but not on moves or item-range
     * changes.
     */
    private val lazyController = kotlin.lazy {
        val controller = PrefetchDisplayAdPresenter(
            zoneName = zoneName,
            lifecycleOwner = lifecycleOwner,
            prefetchCache = prefetchController,
            targetParameters = targetParameters,
            nativeAdFactory2 = nativeAdFactory
        )
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                controller.resetPrefetch()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                controller.resetPrefetch()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                controller.resetPrefetch()
            }


        })
        controller
    }

    private val controller: PrefetchDisplayAdPresenter get() = lazyController.value

    var recyclerView: RecyclerView? = null

    /**
     * Counts adverts at or before position. For example, with adverts at 2 and 5, position 6 gives
     * 2, so content position 4.
     */
    private fun countAdvertsUpTo(position: Int) = controller.getAdvertPositions().count { it <= position }

    private fun adapterToContentPosition(position: Int) = position - countAdvertsUpTo(position)

    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        return if (controller.isAdvertPosition(position))
            -1
        else
            adapterToContentPosition(position)
    }

    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        // Repeated until stable: count the adverts up to the current estimate and shift by them.
        // With adverts at 2 and 5, content 4 gives 1 advert, then 2 adverts up to 5, then 2 up to
        // 6, so adapter position 6.
        return adapterPositionPastAdverts(contentPosition) { countAdvertsUpTo(it) }
    }

    /**
     * Releases the prefetch controller only when the presenter reports that the lock was set.
     */
    @Keep
    override fun lockAdDisplay(lockToSet: Int): Boolean = controller.lockAdDisplay(lockToSet).also {
        if (it)
            prefetchController.release()
    }

    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean = controller.unlockAdDisplay(lockToDisable)

    @Keep
    open fun getContentItemType(contentPosition: Int): Int = 0

    override fun getContentItemId(position: Int): Long = super.getItemId(position)

    /**
     * Every advert shares the id -1 unless a subclass overrides this.
     */
    override fun getUniqueIdForAdvert(advertIndex: Int): Long = -1

    /**
     * Builds a full-width, wrap-height frame that the presenter's ad view is later bound into.
     */
    @Keep
    override fun createAdvertContainer(parent: ViewGroup): ViewGroup =
        FrameLayout(parent.context).apply {
            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    @Keep
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Starts loading adverts from the top of the list as soon as the adapter is attached.
        controller.loadAdsNear(recyclerView.context, 0, getContentCount())
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clears the reference only when it is the same RecyclerView, so detaching from a
        // different one keeps the current reference.
        if (this.recyclerView === recyclerView) this.recyclerView = null
        prefetchController.release()
    }

    @Keep
    final override fun getItemCount(): Int {
        return getContentCount() + controller.getAdvertCount()
    }

    override fun getItemId(position: Int): Long {
        return if (controller.isAdvertPosition(position))
            // Gives the index among advert positions. For example, position 5 with adverts at 2
            // and 5 gives index 1.
            getUniqueIdForAdvert(controller.getAdvertPositions().indexOf(position))
        else
            getContentItemId(adapterToContentPosition(position))
    }

    @Keep
    final override fun getItemViewType(position: Int): Int {
        return if (controller.isAdvertPosition(position))
            // Content view types must differ from 1234, or onCreateViewHolder would build an
            // advert holder for them.
            VIEW_TYPE_ADVERT
        else
            getContentItemType(adapterToContentPosition(position))
    }

    @Keep
    final override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder =
        if (type == VIEW_TYPE_ADVERT)
            AdvertViewHolder(createAdvertContainer(viewGroup))
        else
            onCreateContentViewHolder(viewGroup, type)

    @Keep
    final override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Computed before the type check, but only used for content rows.
        val contentPosition = adapterToContentPosition(position)
        // Each bind asks the presenter to load adverts around this adapter position.
        controller.loadAdsNear(viewHolder.itemView.context, position, getContentCount())
        if (viewHolder is AdvertViewHolder) {
            val view = controller.getAdView(position, viewHolder.itemView as ViewGroup)
            if (view != null) {
                viewHolder.itemView.visibility = View.VISIBLE
                viewHolder.bindAdView(view)
            } else {
                // When no ad view is available, the row is hidden but still counted in
                // getItemCount.
                viewHolder.itemView.visibility = View.GONE
            }
        } else {
            // This cast relies on onCreateContentViewHolder returning T for every non-advert type.
            @Suppress("UNCHECKED_CAST")
            onBindContentViewHolder(viewHolder as T, contentPosition)
        }
    }

    @Keep
    companion object {
        const val VIEW_TYPE_ADVERT = 1234
    }
}
