package com.cyvodex.ad

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

/**
 * One quick filter of the recipe lists, shown as a checkable chip; a click reports the filter and
 * its new state.
 */
class QuickFilterViewHolder private constructor(
    private val chip: Chip,
    private val onQuickFilterSelected: (String, Boolean) -> Unit,
) : RecyclerView.ViewHolder(chip) {

    data class QuickFilterItem(val id: String, val isSelected: Boolean)

    fun bind(item: QuickFilterItem) {
        chip.text = item.id
        chip.isChecked = item.isSelected
        // The chip toggles itself before the click listener runs, so isChecked is the new state.
        chip.setOnClickListener { onQuickFilterSelected(item.id, chip.isChecked) }
    }

    companion object {
        fun create(parent: ViewGroup, onQuickFilterSelected: (String, Boolean) -> Unit): QuickFilterViewHolder {
            val chip = Chip(parent.context).apply {
                isCheckable = true
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            return QuickFilterViewHolder(chip, onQuickFilterSelected)
        }
    }
}
