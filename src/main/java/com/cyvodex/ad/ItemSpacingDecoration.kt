package com.cyvodex.ad

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [bottomSpacing] pixels below the end of the list, so the last row can scroll clear of the
 * bottom bar. With [twoColumns] the last two positions form the last row.
 */
class ItemSpacingDecoration(
    private val bottomSpacing: Int,
    private val twoColumns: Boolean = false,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val lastRowStart = if (twoColumns) count - 1 - (count - 1) % 2 else count - 1
        if (position >= lastRowStart) outRect.bottom = bottomSpacing
    }
}
