package com.cyvodex.ad

import androidx.recyclerview.widget.DiffUtil

/**
 * A row of the shopping-list dashboard: one list with its ticked/all count ("3/5"), whether all of
 * its products are ticked, whether it is shared and whether it is the default list.
 */
data class ShoppingListEntry(
    val id: Long,
    val name: String,
    val count: String,
    val checked: Boolean,
    val shared: Boolean,
    val isDefault: Boolean,
) {
    companion object {
        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<ShoppingListEntry>() {
            override fun areItemsTheSame(oldItem: ShoppingListEntry, newItem: ShoppingListEntry) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ShoppingListEntry, newItem: ShoppingListEntry) = oldItem == newItem
        }
    }
}
