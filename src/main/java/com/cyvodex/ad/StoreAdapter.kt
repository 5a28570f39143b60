/*
 * Shows a fixed list of stores in a RecyclerView, one row per store, inflated from
 * StoreItemBinding. Binding a row loads the store's logo URL with Glide, using the default image
 * options and fitCenter. It also sets a click listener that passes that row's store to
 * onStoreClick. The item count is always the size of the list.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.models.Store

internal class StoreAdapter(private val popularStores: List<Store>, private val onStoreClick: (Store) -> Unit) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {
  class StoreViewHolder(val binding: StoreItemBinding) : RecyclerView.ViewHolder(binding.root)  {
  }

  /**
   * Looks up the store by the index captured when the row was bound. The clicked view is ignored.
   */
  private fun dispatchStoreClick(it: Int, v: View) {
        onStoreClick.invoke(this.popularStores.get(it))
  }

  public override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
    Glide.with(holder.binding.root.getContext()).load(this.popularStores.get(position).getLogoUrl()).apply(ImageLoadOptions.defaultOptions()).fitCenter().into(holder.binding.logo)
    holder.binding.root.setOnClickListener({ it: View -> this.dispatchStoreClick(position, it) })
  }

  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
    return StoreViewHolder(StoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
  }

  public override fun getItemCount(): Int = this.popularStores.size
}
