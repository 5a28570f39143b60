package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.models.Store

/** Stores with a hidden checkbox; toggling it hands the store to [onStoreHideStateChange]. */
class HiddenStoresAdapter(
    private val onStoreHideStateChange: (Store) -> Unit,
) : ListAdapter<Store, HiddenStoresAdapter.HiddenStoreViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HiddenStoreViewHolder =
        HiddenStoreViewHolder(HiddenStoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HiddenStoreViewHolder, position: Int) {
        holder.bind(getItem(position), onStoreHideStateChange)
    }

    class HiddenStoreViewHolder(private val binding: HiddenStoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(store: Store, onToggle: (Store) -> Unit) {
            binding.storeName.text = store.title
            // The listener is removed before the state is set, so binding does not count as a toggle.
            binding.hiddenCheckbox.setOnCheckedChangeListener(null)
            binding.hiddenCheckbox.isChecked = store.isHidden
            binding.hiddenCheckbox.setOnCheckedChangeListener { _, _ -> onToggle(store) }
        }
    }

    private companion object {
        // The list holds the same Store objects, changed in place, so contents are always rebound.
        val DIFF = object : DiffUtil.ItemCallback<Store>() {
            override fun areItemsTheSame(oldItem: Store, newItem: Store) = oldItem.usableName == newItem.usableName
            override fun areContentsTheSame(oldItem: Store, newItem: Store) = false
        }
    }
}
