/*
 * Declares the contract a RecyclerView content adapter meets so that content view holders, item
 * ids and advert containers can be supplied alongside ads.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.companion.display.feed.AdContentAdapter

@Keep
interface AdContentRecyclerAdapter<VH : RecyclerView.ViewHolder> : AdContentAdapter {

    @Keep
    fun onCreateContentViewHolder(
        viewGroup: ViewGroup,
        type: Int
    ): VH

    @Keep
    fun onBindContentViewHolder(viewHolder: VH, position: Int)

    @Keep
    fun getContentItemId(position: Int): Long

    /**
     * Asks for a stable id for an advert by its advert index, separate from the content ids
     * returned by getContentItemId.
     */
    @Keep
    fun getUniqueIdForAdvert(advertIndex: Int): Long

    @Keep
    fun createAdvertContainer(context: Context, parent: ViewGroup) : ViewGroup
}
