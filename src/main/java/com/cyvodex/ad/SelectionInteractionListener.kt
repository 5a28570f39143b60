package com.cyvodex.ad

/**
 * Receives what the user does with the picked points of a leaflet page (SelectableTouchImageView):
 * taps, long presses, moves, creating a new point, and changes of the page's zoom/scroll state.
 */
interface SelectionInteractionListener<T : Selectable> {
    /** Whether the moved selection may stay where it is now; false puts it back. */
    fun canMove(selection: T?, imageWidth: Int, imageHeight: Int): Boolean

    fun onImageStateChanged(imageState: Any?)

    /** True when the tap was handled. */
    fun onSelectionClick(selection: T): Boolean

    fun onSelectionLongClick(selection: T?)

    /** A long press on an empty place: create a point with this top-left corner on the page. */
    fun onCreateSelection(
        x: Float,
        y: Float,
        label: String,
        color: Int,
        isDone: Boolean,
        imageWidth: Int,
        imageHeight: Int,
    )
}
