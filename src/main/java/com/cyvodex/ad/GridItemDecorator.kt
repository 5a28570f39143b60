package com.cyvodex.ad

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads grid cells of [itemWidth] pixels evenly across the list width: the space left over is
 * shared between the gaps, and with [includeEdge] also before the first and after the last column.
 */
class GridItemDecorator(
    private val itemWidth: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        val gaps = if (includeEdge) spanCount + 1 else spanCount - 1
        if (gaps <= 0) return
        val spacing = maxOf(0, (parent.width - parent.paddingLeft - parent.paddingRight - spanCount * itemWidth) / gaps)
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
