/*
 * Interleaves advert rows with the subclass's content rows in one ListAdapter, translating adapter
 * positions to content positions by counting advert positions at or before them. Advert positions,
 * views and prefetching come from a lazily built PrefetchDisplayAdPresenter, fed by an
 * AdapterAdLoader that reports back through dataSetNotifier. Attaching stores the RecyclerView and
 * prefetches from position 0, each bind prefetches around its position, and detaching cancels
 * loading. Any list change ends in a full notifyDataSetChanged, which the presenter's observer
 * turns into onDataChanged.
 */
package com.cyvodex.ad.companion.display.feed.recycler

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.AdLoader
import com.cyvodex.ad.AdapterAdLoader
import com.cyvodex.ad.AdvertViewHolder
import com.cyvodex.ad.DataSetNotifier
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.PrefetchDisplayAdPresenter
import android.annotation.SuppressLint
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import unnamed.AdvertPositionPlanner
import java.util.HashMap

/**
 * The adapter itself works with RecyclerView.ViewHolder so advert holders and the subclass's VH
 * holders can share one list.
 */
abstract class AdSupportedListAdapter<T, VH : RecyclerView.ViewHolder> @Keep @JvmOverloads constructor(
    diffCallback: DiffUtil.ItemCallback<T>,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    val adapterAdLoadingCallback: AdapterAdLoadingCallback?,
    val nativeAdFactory: NativeAdFactory? = null,
    targetParameters: HashMap<String, String>? = null
) : ListAdapter<T, RecyclerView.ViewHolder>(diffCallback), AdContentRecyclerAdapter<VH>,
    LockablePresenter {

    @Keep
    companion object {
        /**
         * Content view types from getContentItemType must differ from this value, or
         * onCreateViewHolder would build advert holders for them.
         */
        const val ADVERT_VIEW_TYPE = 1234
    }

    /**
     * Set on attach and read by the notifier to check isComputingLayout; detach clears it only for
     * the same instance.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Handed to the ad loader, so it must be initialized before adLoader, which the declaration
     * order here ensures.
     */
    private val dataSetNotifier = object : DataSetNotifier {

        override
        @SuppressLint("NotifyDataSetChanged")
        fun notifyChanged() {
            MainThreadDispatcher.post {
                val recycler = recyclerView
                if (recycler?.isComputingLayout == true) {
                    // In a case of computing layout we need to run this use case after it,
                    // or it will produce java.lang.IllegalStateException: Cannot call this method while RecyclerView is computing a layout or scrolling
                    recyclerView?.post { notifyDataSetChanged() }
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Built during construction, after dataSetNotifier and before the presenter exists.
     */
    private val adLoader = createAdLoader()

    /**
     * On first use this also registers an observer, so full changes, insertions and removals each
     * call onDataChanged on the presenter.
     */
    private val presenterLazy: Lazy<PrefetchDisplayAdPresenter> = lazy {
        PrefetchDisplayAdPresenter(
            zoneName,
            lifecycleOwner,
            adLoader,
            targetParameters = targetParameters,
            nativeAdFactory = nativeAdFactory
        ).also {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    it.onDataChanged()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    it.onDataChanged()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    it.onDataChanged()
                }
            })
        }
    }

    private val presenter: PrefetchDisplayAdPresenter
        get() = presenterLazy.value

    /**
     * With a callback, the callback itself is the loader's second argument; without one, a new
     * AdvertPositionPlanner takes its place.
     */
    private fun createAdLoader(): AdLoader =
        adapterAdLoadingCallback?.run {
            AdapterAdLoader(this@AdSupportedListAdapter, this, dataSetNotifier)
        } ?: run {
            AdapterAdLoader(this@AdSupportedListAdapter, AdvertPositionPlanner(), dataSetNotifier)
        }


    /**
     * Example: with adverts at 2 and 4, index 3 gives 1 and index 4 gives 2, since the comparison
     * is inclusive.
     */
    private fun countAdvertsBefore(absoluteIndex: Int): Int {
        var advertsCount = 0
        presenter.getAdvertPositions()
            .forEach { advertPosition ->
                if (advertPosition <= absoluteIndex) {
                    advertsCount++
                }
            }
        return advertsCount
    }

    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        return if (presenter.isAdvertPosition(position)) {
            -1
        } else {
            toContentPosition(position)
        }
    }

    /**
     * Meant for content rows; for an advert row the count includes that advert itself.
     */
    private fun toContentPosition(position: Int): Int {
        return position - countAdvertsBefore(position)
    }

    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        // Each pass counts the adverts up to the previous estimate, which catches an advert pushed
        // into range, until the estimate stops changing. Example: with adverts at 2 and 4,
        // content 3 gives 3+1=4, then 3+2=5, then 3+2=5 again.
        return adapterPositionPastAdverts(contentPosition) { countAdvertsBefore(it) }
    }

    /**
     * A bare FrameLayout with no margins or layout params set here.
     */
    @Keep
    override fun createAdvertContainer(
        parent: ViewGroup
    ): ViewGroup {
        return FrameLayout(parent.context)
    }

    override fun getContentItemId(position: Int) = super.getItemId(position)

    /**
     * The differ has just notified its changes at content positions, which the advert rows
     * shift, so they are replaced by a full change before the next layout applies them.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        super.onCurrentListChanged(previousList, currentList)
        notifyDataSetChanged()
    }

    /**
     * Total count of items which includes both ads and content pages.
     */
    @Keep
    final override fun getItemCount(): Int =
        getContentCount() + presenter.getAdvertCount()

    /**
     * Advert ids come from the advert's index in the position list, e.g. adverts at 2 and 4 make
     * position 4 use index 1.
     */
    override fun getItemId(position: Int): Long {
        return if (presenter.isAdvertPosition(position)) {
            getUniqueIdForAdvert(presenter.getAdvertPositions().indexOf(position))
        } else {
            getContentItemId(toContentPosition(position))
        }
    }

    @Keep
    final override fun getItemViewType(position: Int): Int {
        // Non-advert rows get their type from the content position, so the subclass never sees
        // advert offsets.
        return if (presenter.isAdvertPosition(position)) {
            ADVERT_VIEW_TYPE
        } else {
            getContentItemType(toContentPosition(position))
        }
    }

    /**
     * The presenter's result is returned unchanged; only when it is true does the loader's
     * cancelLoading run.
     */
    @Keep
    override fun lockAdDisplay(lockToSet: Int): Boolean {
        val displayLockedForEvent = presenter.lockAdDisplay(lockToSet)
        return displayLockedForEvent.also {
            if (it) {
                adLoader.cancelLoading()
            }
        }
    }

    /**
     * Prefetching starts at position 0 over the current content count as soon as a RecyclerView
     * takes this adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        val context: Context = recyclerView.context
        presenter.prefetch(context, 0, getContentCount())
    }

    @Keep
    final override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Computed for advert rows too but used only in the content branch.
        val contentPosition: Int = toContentPosition(position)
        val context: Context = viewHolder.itemView.context
        // Prefetching is triggered on every bind with the adapter position, not the content
        // position.
        presenter.prefetch(context, position, getContentCount())
        // The holder's class chooses the branch, which matches the position because
        // onCreateViewHolder built it from getItemViewType.
        if (viewHolder is AdvertViewHolder) {
            val container = viewHolder.itemView as ViewGroup
            // Visibility is set in both branches because holders are recycled; a row with no ad
            // view stays in the list but is GONE.
            presenter.getAdView(position, container)?.let { view ->
                viewHolder.itemView.visibility = View.VISIBLE
                viewHolder.adView = view
            } ?: run {
                viewHolder.itemView.visibility = View.GONE
            }
        } else {
            // Relies on onCreateViewHolder returning the subclass's VH for every non-advert type.
            @Suppress("UNCHECKED_CAST")
            onBindContentViewHolder(viewHolder as VH, contentPosition)
        }
    }

    @Keep
    final override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        type: Int
    ): RecyclerView.ViewHolder {
        return if (type == ADVERT_VIEW_TYPE) {
            AdvertViewHolder(createAdvertContainer(viewGroup))
        } else {
            onCreateContentViewHolder(viewGroup, type)
        }
    }

    /**
     * Detaching from a different RecyclerView still cancels loading but keeps the stored
     * reference.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adLoader.cancelLoading()
        if (this.recyclerView === recyclerView) {
            this.recyclerView = null
        }
    }

    /**
     * Unlocking only asks the presenter; no loading is started from here.
     */
    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        return presenter.unlockAdDisplay(lockToDisable)
    }

    /**
     * This is called in the same way as the [RecyclerView.Adapter.getItemViewType] method.
     * @param contentPosition ``position`` of an item to be shown, without possible advertisement
     * [View]'s.
     * @see [RecyclerView.Adapter.getItemViewType]
     */
    @Keep
    open fun getContentItemType(contentPosition: Int): Int = 0

    /**
     * By default every advert gets the same id, -1.
     */
    override fun getUniqueIdForAdvert(advertIndex: Int): Long = -1L

}
