package com.cyvodex.ad

/**
 * Receives what the user does with the shopping-list selections drawn on a leaflet page.
 */
interface LeafletSelectionListener<T> {
    /** True when the click was handled. */
    fun onItemClicked(clickedItem: T): Boolean

    /** True when the moved or resized selection is accepted. */
    fun onItemChanged(changedItem: T, x: Int, y: Int): Boolean

    fun onItemRemoved(removedItem: T)

    /** Scrolling of the pager is blocked while a selection is being dragged. */
    fun onBlockScrollingChanged(shouldBlockScrolling: Boolean)

    fun onItemCreateAt(
        x: Float,
        y: Float,
        imageIdentifier: String,
        page: Int,
        startedFromLeaflet: Boolean,
        bitmapWidth: Int,
        bitmapHeight: Int
    )
}
