package com.cyvodex.ad

/**
 * What the rows of a shopping list ask of the list's view model: open or edit a product, tick it,
 * expand or collapse a store, act on a store, remove the bought products.
 */
interface ShoppingListCallbacks {
    fun onItemClicked(id: Long)
    fun onItemEditRequested(id: Long)
    fun setItemDone(done: Boolean, id: Long)
    fun onShopChanged(changed: Boolean, shopName: String)
    fun onListNameChanged(name: String)
    fun onStoreChanged(storeName: String)
    fun onAddRequested()
}
