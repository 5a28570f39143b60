package com.cyvodex.ad

/**
 * What a dashboard row can ask for: open the list, or share, rename, clear or delete it (the
 * Boolean answers tell the menu whether the click was handled).
 */
interface ShoppingListActions<T> {
    fun onItemClick(clickedItem: T, index: Int)
    fun onShareClicked(clickedItem: T, index: Int): Boolean
    fun onRenameClicked(clickedItem: T, index: Int): Boolean
    fun onClearClicked(clickedItem: T, index: Int)
    fun onDeleteClicked(clickedItem: T, index: Int): Boolean
}
