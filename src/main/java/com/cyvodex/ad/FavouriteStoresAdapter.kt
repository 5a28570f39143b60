package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Stores to pick as favourites during onboarding: logo, name and a checked state; a tap hands the
 * item to [onStoreClicked], which flips it.
 */
class FavouriteStoresAdapter(
    private val onStoreClicked: (FavouriteStoreItem) -> Unit,
) : ListAdapter<FavouriteStoreItem, FavouriteStoresAdapter.ItemViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(StoreRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position), onStoreClicked)
    }

    class ItemViewHolder(private val binding: StoreRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FavouriteStoreItem, onStoreClicked: (FavouriteStoreItem) -> Unit) {
            binding.storeName.text = item.title
            Glide.with(binding.storeLogo).load(item.thumbmailUrl).into(binding.storeLogo)
            binding.favouriteCheckbox.setOnCheckedChangeListener(null)
            binding.favouriteCheckbox.isChecked = item.isFavourite
            // The box and the row both report the click; the new state arrives with the next list.
            binding.favouriteCheckbox.setOnClickListener { onStoreClicked(item) }
            binding.root.setOnClickListener { onStoreClicked(item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FavouriteStoreItem>() {
            override fun areItemsTheSame(oldItem: FavouriteStoreItem, newItem: FavouriteStoreItem) = oldItem.storeId == newItem.storeId
            override fun areContentsTheSame(oldItem: FavouriteStoreItem, newItem: FavouriteStoreItem) = oldItem == newItem
        }
    }
}
