/*
 * Extends the prefetch adapter contract for RecyclerView. Implementers supply content view holders
 * and their binding, stable item ids, a unique id for an advert at a position, and an optional
 * container for advert views.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

@Keep
interface AdPrefetchRecyclerAdapter<T: RecyclerView.ViewHolder> : AdPrefetchAdapter {

    @Keep
    fun getContentItemId(position: Int): Long

    @Keep
    fun getUniqueIdForAdvert(position: Int): Long

    @Keep
    fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): T?

    @Keep
    fun onBindContentViewHolder(holder: T, position: Int)

    @Keep
    fun createAdvertContainer(context: Context, parent: ViewGroup): ViewGroup?

}
