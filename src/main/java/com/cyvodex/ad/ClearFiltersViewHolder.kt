/*
 * Wraps an inflated ClearFiltersBinding as a RecyclerView row whose clear button calls a callback
 * passed in by the caller; create inflates the binding from the parent's context and returns the
 * holder.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ClearFiltersViewHolder(
    binding: ClearFiltersBinding,
    private val onClearFiltersClicked: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.clearButton.setOnClickListener { onClearFiltersClicked() }
    }

    companion object Factory {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches rows itself.
         */
        fun create(parent: ViewGroup, onClearFiltersClicked: () -> Unit): ClearFiltersViewHolder =
            ClearFiltersBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
                ClearFiltersViewHolder(binding, onClearFiltersClicked)
            }
    }
}
