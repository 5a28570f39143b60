package com.cyvodex.ad

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The full-width quick-filter row of the recipe lists: a horizontal list of the filters, each
 * marked selected or not; a click reports the filter and its new state.
 */
class FullWidthItemViewHolder private constructor(
    private val recyclerView: RecyclerView,
    onQuickFilterSelected: (String, Boolean) -> Unit,
) : RecyclerView.ViewHolder(recyclerView) {

    private val adapter = QuickFilterAdapter(onQuickFilterSelected)

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    fun bind(container: QuickFiltersContainer) {
        adapter.submitList(container.filters.map { filter ->
            QuickFilterViewHolder.QuickFilterItem(id = filter, isSelected = filter in container.selectedFilters)
        })
    }

    companion object {
        fun create(parent: ViewGroup, onQuickFilterSelected: (String, Boolean) -> Unit): FullWidthItemViewHolder {
            val recyclerView = RecyclerView(parent.context)
            recyclerView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            return FullWidthItemViewHolder(recyclerView, onQuickFilterSelected)
        }
    }
}
