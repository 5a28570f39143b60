/*
 * Turns a feed of content items into a longer list with ad rows mixed in, where the ad positions
 * come from the presenter's prefetch cache. `PrefetchDisplayAdPresenter` is created on first use
 * and shares one `PrefetchCache` with this adapter. Each bind asks the presenter to prefetch
 * ahead, and the cache reports changes back through `changeNotifier`, which triggers a full
 * `notifyDataSetChanged`. Each position lookup subtracts or adds the number of ad positions at or
 * before it, so content subclasses only ever see content indices.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import unnamed.MainThread

/**
 * An adapter for ad-supported feeds, aimed to abstract away events management
 * and ad positions handling. Ads are bound at the same time as list items
 * and may be locked using the [lockAdDisplay] method.
 *
 * To use this adapter, you should handle creating view
 * holders for any item you're supplying in your RecyclerView, as in a standard
 * RecyclerView.Adapter:
 *
 * [onCreateContentViewHolder] to handle item view creation, and
 * [onBindContentViewHolder] for populating the VH with data.
 */
public abstract class AdSupportedRecyclerAdapter<T : RecyclerView.ViewHolder>
@Keep
@JvmOverloads
constructor(
    private val activity: Activity,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    private val loadingCallback: AdapterAdLoadingCallback?,
    private val nativeAdFactory: NativeAdFactory? = null,
    extraParams: HashMap<String, String>? = null,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdPrefetchRecyclerAdapter<T>,
    LockablePresenter {

    private var _recyclerView: RecyclerView? = null

    /**
     * The callback may come from any thread, so the refresh is posted to the main thread. Calling
     * `notifyDataSetChanged` while the RecyclerView is computing layout makes RecyclerView throw,
     * so in that case the call is posted to the RecyclerView and runs after layout. With no
     * attached RecyclerView, `null == true` is false and it notifies at once.
     */
    private val changeNotifier = object : ChangeListener {
        override fun onChanged() {
            MainThread.post {
                when {
                    recyclerView?.isComputingLayout == true -> {
                        recyclerView?.post { notifyDataSetChanged() }
                    }
                    else -> notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Must stay declared after `changeNotifier`, because Kotlin initialises properties in
     * declaration order and `changeNotifier` would still be null here otherwise.
     */
    private val prefetchCache = createPrefetchCache()

    private fun createPrefetchCache(): PrefetchCache {
        return if (loadingCallback != null) {
            DefaultPrefetchCache(this, loadingCallback, changeNotifier)
        } else {
            DefaultPrefetchCache(this, DefaultAdLoadingCallback(), changeNotifier)
        }
    }

    /**
     * Being lazy, the presenter and its data observer are created once, on the first access from
     * any adapter method. The observer trims the cache on full changes, insertions and removals.
     * It does not trim on moves or range updates.
     */
    private val presenterLazy = lazy {
        PrefetchDisplayAdPresenter(
            zoneName,
            lifecycleOwner,
            prefetchCache,
            nativeAdFactory = nativeAdFactoryInternal,
            extraParams = extraParams
        ).also {

            /**
             * Trim the prefetch cache whenever the adapter's content changes.
             */
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    it.trimCache()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    it.trimCache()

                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)

                    it.trimCache()
                }
            })
        }
    }

    private val presenter: PrefetchDisplayAdPresenter by presenterLazy

    /**
     * Subtracts every ad position at or before the given one. Example: ads at [2, 5] and adapter
     * position 6 gives 6 - 2 = 4. An ad position counts itself, so callers must check
     * `isPrefetched` first when they need to tell ads apart.
     */
    private fun adapterPositionToContentPosition(adapterPosition: Int): Int {
        val prefetchedPositions = presenter.prefetchedPositions
        return adapterPosition - prefetchedPositions.count { it <= adapterPosition }
    }

    private fun countAdvertsBefore(adapterPosition: Int): Int {
        val prefetchedPositions = presenter.prefetchedPositions
        return prefetchedPositions.count { it <= adapterPosition }
    }

    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int =
        when {
            // Ad rows have no content index, so they report NO_POSITION.
            presenter.isPrefetched(adapterPosition) -> RecyclerView.NO_POSITION
            else -> adapterPositionToContentPosition(adapterPosition)
        }

    /**
     * Adds the ads before the content position repeatedly until the result stops changing, so ads
     * pushed in by each shift are counted. Example: ads at [2, 5] and content 4: the first pass
     * gives 5, counting ads up to 5 gives 4 + 2 = 6, and counting up to 6 gives 6 again.
     */
    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        return adapterPositionPastAdverts(contentPosition) { countAdvertsBefore(it) }
    }

    /**
     * Default host for ad views. Override it to give ad rows a different container.
     */
    @Keep
    override fun createAdvertContainer(context: Context, parent: ViewGroup): ViewGroup =
        FrameLayout(context)

    @Keep
    open fun getContentItemType(position: Int): Int = 0

    /**
     * Falls back to RecyclerView.Adapter's default id, which is NO_ID unless overridden.
     */
    override fun getContentItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getUniqueIdForAdvert(position: Int): Long {
        return RecyclerView.NO_ID
    }

    @Keep
    override fun getFirstSafePosition(): Int = super.getFirstSafePosition()

    /**
     * Content items plus ad slots. For example, 10 content items and 2 prefetched ads give 12
     * rows. The count drops to content only once the presenter is destroyed.
     */
    @Keep
    final override fun getItemCount(): Int = contentCount + presenter.prefetchCount

    /**
     * An ad's id is looked up by its index among the prefetched positions. With ads at [2, 5],
     * position 5 passes index 1, not 5.
     */
    override fun getItemId(position: Int) =
        if (presenter.isPrefetched(position)) {
            getUniqueIdForAdvert(presenter.prefetchedPositions.indexOf(position))
        } else {
            getContentItemId(adapterPositionToContentPosition(position))
        }

    @Keep
    final override fun getItemViewType(position: Int): Int {
        // 1234 is the view type that `onCreateViewHolder` maps to `AdvertViewHolder`. For that
        // reason `getContentItemType` must never return 1234.
        return if (presenter.isPrefetched(position)) {
            1234
        } else {
            getContentItemType(adapterPositionToContentPosition(position))
        }
    }

    /**
     * The prefetch cache is released only when the presenter reports that the lock took effect.
     */
    @Keep
    override fun lockAdDisplay(adapterPosition: Int) =
        presenter.lockAdDisplay(adapterPosition).also { wasLocked ->
            if (wasLocked) {
                prefetchCache.release()
            }
        }

    @Keep
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _recyclerView = recyclerView
        // Keeps the reference for `changeNotifier` and starts prefetching from the top of the
        // list.
        presenter.prefetchIfNeeded(activity, 0, contentCount)
    }

    @Keep
    final override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        adapterPosition: Int
    ) {
        // Computed before the prefetch call below, which may change the cached positions. The
        // result is used only for content holders.
        val position = adapterPositionToContentPosition(adapterPosition)
        // Every bind gives the presenter a chance to prefetch ahead, so scrolling drives ad
        // loading.
        presenter.prefetchIfNeeded(activity, adapterPosition, contentCount)
        when (viewHolder) {
            is AdvertViewHolder -> {

                // A null view from the cache hides the row instead of leaving a stale ad visible.
                presenter.getPrefetchedView(adapterPosition, viewHolder.itemView as ViewGroup)
                    ?.let {
                        viewHolder.itemView.visibility = View.VISIBLE
                        viewHolder.bind(it)
                    }
                    ?: run { viewHolder.itemView.visibility = View.GONE }
            }

            else -> onBindContentViewHolder(viewHolder as T, position)
        }
    }

    @Keep
    final override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            1234 -> AdvertViewHolder(
                createAdvertContainer(
                    activity,
                    viewGroup
                )
            )
            else -> onCreateContentViewHolder(viewGroup, viewType)
        }

    /**
     * Clears the reference only if it points to this RecyclerView, then releases every cached ad.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (_recyclerView === recyclerView) _recyclerView = null
        prefetchCache.release()
    }

    @Keep
    override fun unlockAdDisplay(adapterPosition: Int) =
        presenter.unlockAdDisplay(adapterPosition)

    @Keep
    companion object

    /**
     * Non-null only between attach and detach.
     */
    val recyclerView: RecyclerView?
        get() = _recyclerView

    val nativeAdFactoryInternal: NativeAdFactory?
        get() = nativeAdFactory

}
