package com.cyvodex.ad.companion.display.feed.recycler

import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.companion.display.feed.AdContentAdapter

/**
 * This interface represents an adapter that is used in the [RecyclerView]
 */
@Keep
interface AdContentRecyclerAdapter<T : RecyclerView.ViewHolder> : AdContentAdapter {

    /**
     * Creates an empty [ViewGroup] where an advertisement will be inserted.
     *
     * This is called in the same way as the [RecyclerView.Adapter.onCreateViewHolder] method.
     * You should create a new ViewGroup layout and ensure it has no margin.
     *
     * @param parent The parent ViewGroup for a new advertisement [ViewGroup].
     * @return ViewGroup in which will be inserted view with advertisement.
     */
    @Keep
    fun createAdvertContainer(parent: ViewGroup): ViewGroup

    /**
     * This is called in the same way as the [RecyclerView.Adapter.onCreateViewHolder] method.
     * @see [RecyclerView.Adapter.onCreateViewHolder]
     */
    @Keep
    fun onCreateContentViewHolder(viewGroup: ViewGroup, type: Int): T

    /**
     * This is called in the same way as the [RecyclerView.Adapter.onBindViewHolder] method.
     * @see [RecyclerView.Adapter.onBindViewHolder]
     */
    @Keep
    fun onBindContentViewHolder(viewHolder: T, position: Int)

    /**
     * This is called in the same way as the [RecyclerView.Adapter.getItemId] method.
     *
     * The default behaviour is like:
     * `return super.getItemId(position)`
     * @see [RecyclerView.Adapter.getItemId]
     */
    @Keep
    fun getContentItemId(position: Int): Long

    /**
     * Calculates a unique id for this advertisement.
     *
     * If a user adds *swipe to dismiss* feature you might consider giving
     * users ability to mark individual advertisements as not shown again (but only temporary so
     * advertisements might be shown again at some point).
     *
     * Use `advertIndex` for creation of a unique ID and implement your logic for displaying advertisements.
     *
     * @param advertIndex For each advertisement the adapter assigns an index.
     * @return Unique identification number for this advertisement.
     */
    @Keep
    fun getUniqueIdForAdvert(advertIndex: Int): Long
}
