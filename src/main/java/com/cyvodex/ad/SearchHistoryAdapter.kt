/*
 * Shows a fixed list of strings in a RecyclerView, one inflated row per entry, and reports the
 * tapped string through onItemClick.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SearchHistoryAdapter(
    private val items: List<String>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder>() {

    class SearchHistoryViewHolder(val binding: SearchHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {
        val binding = SearchHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        val item = items[position]
        holder.binding.searchHistoryText.text = item
        // The listener captures the string bound at this moment, so a recycled row reports the
        // entry it last displayed.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    /**
     * The list is fixed at construction, and no method here replaces it or signals a change.
     */
    override fun getItemCount(): Int = items.size
}
