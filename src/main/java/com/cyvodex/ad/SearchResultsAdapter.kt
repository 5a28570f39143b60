/*
 * Shows a mixed list of leaflet pages, stores and leaflets in one row layout and forwards clicks
 * to the callbacks. onBindViewHolder chooses the texts and click handlers by result type. The list
 * passed in is kept as given and is never changed here.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.R
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store

/**
 * Final search results. A page row reports its index among the page rows, which is how the view
 * model numbers the pages of the results leaflet.
 */
class SearchResultsAdapter(
    private val results: List<SearchResult>,
    private val onPageClick: (LeafletPageResult, View, Int) -> Unit,
    private val onStoreClick: (Store) -> Unit,
    private val onFavouriteToggle: (Store) -> Unit,
    private val onLeafletClick: (Leaflet) -> Unit
) : RecyclerView.Adapter<SearchResultsAdapter.ResultViewHolder>() {

    class ResultViewHolder(val binding: SearchTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ResultViewHolder(SearchTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val binding = holder.binding
        val context = binding.root.context
        /**
         * Rows are recycled, so the subtitle listener left by a store row is cleared before a page
         * or leaflet row reuses the holder.
         */
        binding.subtitle.setOnClickListener(null)
        when (val result = results[position]) {
            is LeafletPageResult -> {
                // The store title and the page number fill the search_result_page format arguments
                // in that order.
                binding.text.text = context.getString(R.string.search_result_page, result.leaflet.store.getTitle(), result.occurrence.page)
                binding.subtitle.text = result.leaflet.additionalInfo1
                // Counts only the page rows before this position. For results [page, store, page],
                // the second page reports 1.
                binding.root.setOnClickListener { view ->
                    onPageClick(result, view, results.subList(0, position).count { it is LeafletPageResult })
                }
            }
            is StoreResult -> {
                binding.text.text = result.store.title
                // The subtitle acts as the follow toggle. Its label reflects isFavourite at bind
                // time and changes only when the row is bound again.
                binding.subtitle.setText(if (result.store.isFavourite) R.string.search_result_unfollow else R.string.search_result_follow)
                binding.subtitle.setOnClickListener { onFavouriteToggle(result.store) }
                binding.root.setOnClickListener { onStoreClick(result.store) }
            }
            is LeafletResult -> {
                binding.text.text = result.leaflet.store.getTitle()
                binding.subtitle.text = result.leaflet.additionalInfo1
                binding.root.setOnClickListener { onLeafletClick(result.leaflet) }
            }
        }
    }

    override fun getItemCount(): Int = results.size
}
