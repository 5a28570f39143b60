package com.cyvodex.ad

/**
 * What the rows of a shopping list ask of the list's view model: open or edit a product, tick it,
 * expand or collapse a store, act on a store, remove the bought products.
 */
interface ShoppingListCallbacks {
    fun onItemClicked(id: Long)
    fun onItemOptionsRequested(id: Long)
    fun setItemDone(done: Boolean, id: Long)
    fun onStoreToggled(isExpanding: Boolean, storeName: String)
    fun onClearStoreRequested(storeName: String)
    fun onClearExpiredInStoreRequested(storeName: String)
    fun onRemoveBoughtRequested()
}
