/*
 * RecyclerView ListAdapter for QuickFilterItem entries. Submitted lists are diffed with
 * ITEM_CALLBACK, and every view holder it creates receives the onQuickFilterSelected callback,
 * which takes a String and a Boolean.
 */
package com.cyvodex.ad

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class QuickFilterAdapter(
    private val onQuickFilterSelected: (String, Boolean) -> Unit,
) : ListAdapter<QuickFilterViewHolder.QuickFilterItem, QuickFilterViewHolder>(ITEM_CALLBACK) {
    override fun onBindViewHolder(
        holder: QuickFilterViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): QuickFilterViewHolder = QuickFilterViewHolder.create(parent, onQuickFilterSelected)

    companion object {
        private val ITEM_CALLBACK =
            object : DiffUtil.ItemCallback<QuickFilterViewHolder.QuickFilterItem>() {
                // Items with equal ids count as the same item, so an item whose contents changed
                // keeps its position instead of being removed and reinserted.
                override fun areItemsTheSame(
                    oldItem: QuickFilterViewHolder.QuickFilterItem,
                    newItem: QuickFilterViewHolder.QuickFilterItem,
                ) = oldItem.id == newItem.id

                // Uses QuickFilterItem's equals. A mismatch causes that position to be rebound.
                override fun areContentsTheSame(
                    oldItem: QuickFilterViewHolder.QuickFilterItem,
                    newItem: QuickFilterViewHolder.QuickFilterItem,
                ) = oldItem == newItem
            }
    }
}
