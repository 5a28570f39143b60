package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Stores of the search filter; checking a row marks its item selected in place. */
class StoresFilterAdapter(
    private val items: List<StoreFilterItem>
) : RecyclerView.Adapter<StoresFilterAdapter.StoreViewHolder>() {

    class StoreViewHolder(val binding: StoreFilterItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoreViewHolder(StoreFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val item = items[position]
        // The listener is cleared first, so setting the state of a recycled row changes no item.
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        holder.binding.checkBox.text = item.store.title
        holder.binding.checkBox.isChecked = item.isSelected
        holder.binding.checkBox.setOnCheckedChangeListener { _, isChecked -> item.isSelected = isChecked }
    }

    override fun getItemCount(): Int = items.size
}
