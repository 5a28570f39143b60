package com.cyvodex.ad.companion.display.feed.strategies.prefetch

import com.cyvodex.ad.companion.display.feed.adapterPositionPastAdverts
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.cyvodex.ad.AdvertViewHolder
import com.cyvodex.ad.AdStateListener
import com.cyvodex.ad.DefaultPrefetchController
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.NoOpAdLoadingCallback
import com.cyvodex.ad.PrefetchController
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap

/**
 * Adapter allowing for binding ads as one of the items in the list.
 *
 * @param diffCallback In case you use complex data types, that you can not use unique ids on, or the unique ids can frequently change (use [getItemId]), you can provide DiffUtil callback to perform the dataset calculations to determine best remove/insert/update strategy for [notifyDataSetChanged] call.
 * @param activity Activity that is host to this adapter.
 * @param zoneName The name of the zone for ad retrieval that you can retrieve from the backend.
 * @param adLoadingCallback Optional listener that lets you register callbacks to know what is the status of loaded ads. See [AdapterAdLoadingCallback] for possible callbacks on ad loading.
 * @param targetParameters Additional targeting parameters
 *
 */
@Suppress("EXPERIMENTAL_API_USAGE")
abstract class AdSupportedListAdapter<T, VH : ViewHolder> @JvmOverloads @Keep constructor(
    diffCallback: DiffUtil.ItemCallback<T>,
    val activity: Activity,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,

    /**
     * Optional listener that lets you register callbacks to know what is the status of ad capable of performing certain actions.
     *
     * @property adLoadingCallback [AdapterAdLoadingCallback]
     */
    val adLoadingCallback: AdapterAdLoadingCallback?,
    val nativeAdFactory: NativeAdFactory? = null,
    targetParameters: HashMap<String, String>? = null
) : ListAdapter<T, ViewHolder>(diffCallback), AdContentRecyclerAdapter<VH>, LockablePresenter {

    /**
     * In case you listen on [androidx.recyclerview.widget.RecyclerView.Adapter.onAttachedToRecyclerView]/[androidx.recyclerview.widget.RecyclerView.Adapter.onDetachedFromRecyclerView] - call super implementation
     * to enable ad disabling when the RecyclerView is not visible
     *
     */
    var recyclerView: RecyclerView? = null

    private val dataChangeListener = object : AdStateListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun invalidate() {
            // Data-change callbacks may arrive off the main thread, and adapter notifications must
            // run on it.
            MainThreadDispatcher.post {
                val recyclerView = this@AdSupportedListAdapter.recyclerView
                // Notifying while the RecyclerView is computing a layout or scrolling throws
                // IllegalStateException, so the refresh is deferred to the next frame with post.
                if (recyclerView?.isComputingLayout == true) {
                    recyclerView.post {
                        notifyDataSetChanged()
                    }
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Property initializers run in declaration order, so dataChangeListener must stay declared
     * above this line or a null listener is passed.
     */
    private val prefetchController: PrefetchController =
        createPrefetchController()

    /**
     * Lazy, so the data observer is registered on the first call that needs the presenter, not at
     * construction.
     */
    private val presenter: PrefetchDisplayAdPresenter by lazy {
        PrefetchDisplayAdPresenter(
            zoneName,
            lifecycleOwner = lifecycleOwner,
            prefetchCache = prefetchController,
            targetParameters = targetParameters,
            nativeAdFactory2 = nativeAdFactory
        ).also {
            // Inserts, removals and full changes shift content positions, so prefetch state is
            // rebuilt. Item-range changes and moves do not trigger a reset.
            registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        super.onChanged()
                        it.resetPrefetch()
                    }

                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        it.resetPrefetch()
                    }

                    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                        super.onItemRangeRemoved(positionStart, itemCount)
                        it.resetPrefetch()
                    }
                }
            )
        }
    }

    private fun createPrefetchController(): PrefetchController =
        DefaultPrefetchController(
            this,
            adLoadingCallback ?: NoOpAdLoadingCallback(),
            dataChangeListener
        )

    /**
     * Translates the adapter position to the position in the underlying dataset by subtracting the adverts placed at or before it.
     *
     * @param position The adapter position.
     * @return [Int] value that represents the content position in the underlying data set.
     */
    private fun toContentPosition(position: Int): Int =
        position - presenter.getAdvertPositions().count { it <= position }

    /**
     * Translates the adapter position to the content position. If the position passed as the argument is ad position, then -1 is returned, else the content position
     * is returned.
     *
     * @return [Int] as the value that represents the content position in the underlying data set, or -1 for an advert.
     */
    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int =
        if (presenter.isAdvertPosition(position)) {
            -1
        } else {
            // Subtracts every advert at or before the position. With adverts at [2, 5], adapter
            // position 6 maps to content position 4. An advert position would also count itself,
            // which is why adverts are filtered out first.
            toContentPosition(position)
        }

    /**
     * Translates the content position to adapter position. You need to use those in bind functions, or [getItemViewType]. Vice versa translation is available by the [adapterPositionToContentPositionOrAdvert] method.
     *
     * @param contentPosition The position of the item in the underlying dataset.
     * @return [Int] as the value that represents the adapter position of the item.
     */
    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        return adapterPositionPastAdverts(contentPosition) { countAdvertsAtOrBefore(it) }
    }

    // Number of advert positions that are less than or equal to the given position.
    private fun countAdvertsAtOrBefore(position: Int): Int =
        presenter.getAdvertPositions().count { it <= position }

    /**
     * Every advert gets the same id unless this is overridden, so override it when stable ids are
     * enabled.
     */
    override fun getUniqueIdForAdvert(advertIndex: Int): Long {
        return -1
    }

    override fun getContentItemId(position: Int): Long {
        // Uses the plain RecyclerView id, which is NO_ID unless getItemId is overridden further
        // up.
        return super.getItemId(position)
    }

    @Keep
    final override fun getItemCount(): Int {
        // The total always includes every advert position the presenter reports, whether or not an
        // ad view is available yet.
        return getContentCount() + presenter.getAdvertCount()
    }

    override fun getItemId(position: Int): Long {
        return if (presenter.isAdvertPosition(position)) {
            // Passes the advert's index among advert positions. With adverts at [2, 5], position 5
            // gives index 1.
            getUniqueIdForAdvert(presenter.getAdvertPositions().indexOf(position))
        } else {
            getContentItemId(toContentPosition(position))
        }
    }

    /**
     * To provide your special logic for advert views, provide the custom container - layout in which the ad will be rendered in. It is by default an empty [android.widget.FrameLayout] view.
     *
     * @param context - to provide to the ad container view constructor, or other.
     * @param parent  - provided by the [.onCreateViewHolder] implementation
     * @return [ViewGroup] as the ad container
     */
    @Keep
    override fun createAdvertContainer(context: Context, parent: ViewGroup): ViewGroup =
        FrameLayout(context)

    /**
     * Creates the view holder for the given type. Adverts get an [AdvertViewHolder] wrapping the container from [.createAdvertContainer], which may be useful in order to provide proper ad rendering container you
     * might require for specific big native ad types. Other types are created by [onCreateContentViewHolder].
     *
     * @param viewGroup The view group into which the ads or content will be inflated from
     * @param type      The type of the view to be inflated
     * @return The view holder for the by then specified type. For the advert type this element is actually [AdvertViewHolder]
     * @see [ViewHolder]
     */
    @Keep
    final override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ViewHolder {
        return if (type == ADVERT) {
            // The container is built with the host activity as context, not with the parent's
            // context.
            AdvertViewHolder(createAdvertContainer(activity, viewGroup))
        } else {
            onCreateContentViewHolder(viewGroup, type)
        }
    }

    @Keep
    open fun getContentItemType(contentPosition: Int): Int = 0

    @Keep
    final override fun getItemViewType(position: Int): Int =
        if (presenter.isAdvertPosition(position)) {
            ADVERT
        } else {
            getContentItemType(toContentPosition(position))
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Starts loading from the top of the list as soon as the adapter is attached.
        presenter.loadAdsNear(activity, 0, getContentCount())
    }

    /**
     * Binds the advert view into [AdvertViewHolder]s; other view holders provided by [.onCreateViewHolder] are bound by [onBindContentViewHolder] with the content position.
     *
     * @param viewHolder The view holder you provided by then
     * @param i          The adapter position that will be used as argument for data retrieval
     * @see [.onCreateViewHolder]
     */
    @Keep
    final override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val contentPosition = toContentPosition(i)
        // Each bind asks the presenter to load ads near the bound adapter position.
        presenter.loadAdsNear(activity, i, getContentCount())
        if (viewHolder is AdvertViewHolder) {
            // Holders are recycled, so visibility is set on both branches. A holder hidden earlier
            // would otherwise stay hidden.
            presenter.getAdView(i, viewHolder.itemView as ViewGroup)?.also {
                viewHolder.itemView.visibility = View.VISIBLE
                viewHolder.bindAdView(it)
            } ?: run {
                // With no ad view available, the slot collapses to take no space.
                viewHolder.itemView.visibility = View.GONE
            }
        } else {
            // Assumes onCreateContentViewHolder returned VH for every non-advert type.
            @Suppress("UNCHECKED_CAST")
            onBindContentViewHolder(viewHolder as VH, contentPosition)
        }
    }

    /**
     * In order to free-up resources of Ad component used in this list adapter - call super implementation! Important: for those resources to be freed-up [AdvertViewHolder] must be used.
     *
     *
     * After calling super.onDetachedFromRecyclerView In order to catch all new content updates, call to [.onAttachedToRecyclerView] must be called.
     *
     * @param recyclerView the [androidx.recyclerview.widget.RecyclerView] that this [RecyclerView.Adapter] will no longer be attached to.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The recyclerView field is cleared when it still holds the detached RecyclerView, and the
        // prefetch state is reset.
        if (this.recyclerView === recyclerView) {
            this.recyclerView = null
        }
        prefetchController.reset()
    }

    @Keep
    override fun lockAdDisplay(lockToSet: Int) = presenter.lockAdDisplay(lockToSet).also {
        // Prefetch state is reset only when the presenter reports that the lock was applied.
        if (it) {
            prefetchController.reset()
        }
    }

    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean =
        presenter.unlockAdDisplay(lockToDisable)

    @Keep
    companion object {
        // Content view types returned by getContentItemType must never equal this value, or
        // content rows are treated as adverts.
        const val ADVERT = 1234
    }
}
