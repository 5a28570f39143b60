package com.tallerio.application.view.stores

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyvodex.ad.StoreRowBinding
import com.tallerio.application.models.Store

/**
 * Stores with their logo, name and favourite checkbox. On a tablet the rows fill the two columns
 * of a grid, so [isTablet] only changes how wide a row is laid out.
 */
class StoresListAdapter(
    private val listener: StoreListener,
    private val isTablet: Boolean,
) : ListAdapter<Store, StoresListAdapter.StoreViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val binding = StoreRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (isTablet) {
            binding.root.layoutParams = binding.root.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        return StoreViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    class StoreViewHolder(private val binding: StoreRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(store: Store, listener: StoreListener) {
            binding.storeName.text = store.title
            Glide.with(binding.storeLogo).load(store.logoUrl).into(binding.storeLogo)
            // Cleared first, so setting the bound state is not reported as a change.
            binding.favouriteCheckbox.setOnCheckedChangeListener(null)
            binding.favouriteCheckbox.isChecked = store.isFavourite
            binding.favouriteCheckbox.setOnCheckedChangeListener { _, isChecked ->
                listener.onStoreCheckboxChanged(store, isChecked)
            }
            binding.root.setOnClickListener { listener.onStoreClick(store) }
        }
    }

    private companion object {
        // Store objects are changed in place (favourite flag), so contents are always rebound.
        val DIFF = object : DiffUtil.ItemCallback<Store>() {
            override fun areItemsTheSame(oldItem: Store, newItem: Store) = oldItem.usableName == newItem.usableName
            override fun areContentsTheSame(oldItem: Store, newItem: Store) = false
        }
    }
}
