/*
 * Drives the initial search screen's RecyclerView from lists of SearchItem rows submitted to a
 * ListAdapter. Each row kind maps to an integer view type. The view type decides which holder
 * onCreateViewHolder builds and which callback it receives. onBindViewHolder then pairs each
 * holder with its item again to bind it. DIFF_CALLBACK lets ListAdapter work out which rows moved,
 * changed or stayed between submitted lists.
 */
package com.tallerio.application.view.recipe.search.initial

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.view.recipe.list.RecipeCountViewHolder
import com.cyvodex.ad.FullWidthItemViewHolder
import com.cyvodex.ad.RecipeCook
import com.cyvodex.ad.RecipeCookAdapter
import com.cyvodex.ad.SearchSuggestion
import com.cyvodex.ad.SearchSuggestionViewHolder

class SearchItemAdapter(
    private val onQuickFilterSelected: (String, Boolean) -> Unit,
    private val onCookClicked: (RecipeCook) -> Unit,
    private val onSearchSuggestionClicked: (SearchSuggestion) -> Unit,
) : ListAdapter<SearchItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is SearchItem.QuickFiltersItem -> TYPE_QUICK_FILTERS
        is SearchItem.HeaderItem -> TYPE_HEADER
        is SearchItem.RecommendedCookItem -> TYPE_RECOMMENDED_COOK
        is SearchItem.SearchSuggestionItem -> TYPE_SEARCH_SUGGESTION
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each holder and item pairing arises because view types tie them together; a pair
        // matching no branch binds nothing and leaves the holder as it was.
        when {
            holder is FullWidthItemViewHolder && item is SearchItem.QuickFiltersItem ->
                holder.bind(item.quickFiltersContainer)
            holder is RecipeCountViewHolder && item is SearchItem.HeaderItem ->
                holder.bindCount(item.textRes)
            holder is RecipeCookAdapter.RecipeCookViewHolder && item is SearchItem.RecommendedCookItem ->
                holder.bind(item.cook)
            holder is SearchSuggestionViewHolder && item is SearchItem.SearchSuggestionItem ->
                holder.bind(item.suggestion)
        }
    }

    /**
     * viewType only ever comes from getItemViewType, so the else branch throws for any number
     * other than the four constants.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        TYPE_QUICK_FILTERS -> FullWidthItemViewHolder.create(parent, onQuickFilterSelected)
        TYPE_HEADER -> RecipeCountViewHolder.create(parent)
        TYPE_RECOMMENDED_COOK -> RecipeCookAdapter.RecipeCookViewHolder.create(parent, onCookClicked)
        TYPE_SEARCH_SUGGESTION -> SearchSuggestionViewHolder.create(parent, onSearchSuggestionClicked)
        else -> throw IllegalArgumentException("Unsupported viewType: $viewType")
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchItem>() {
            // Decides row identity. Any two quick-filter rows count as the same row, headers match
            // by their text resource, and cooks match by cookId, so a cook whose other fields
            // changed keeps its row.
            override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem) =
                oldItem is SearchItem.QuickFiltersItem && newItem is SearchItem.QuickFiltersItem ||
                        oldItem is SearchItem.HeaderItem && newItem is SearchItem.HeaderItem && oldItem.textRes == newItem.textRes ||
                        oldItem is SearchItem.RecommendedCookItem && newItem is SearchItem.RecommendedCookItem && oldItem.cook.cookId == newItem.cook.cookId

            // Compares by data-class equality once identity matches. For example, the same cookId
            // with a changed cook yields false here, so the row is rebound in place rather than
            // removed and re-added.
            override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean =
                oldItem is SearchItem.QuickFiltersItem && newItem is SearchItem.QuickFiltersItem && oldItem.quickFiltersContainer == newItem.quickFiltersContainer ||
                        oldItem is SearchItem.HeaderItem && newItem is SearchItem.HeaderItem && oldItem.textRes == newItem.textRes ||
                        oldItem is SearchItem.RecommendedCookItem && newItem is SearchItem.RecommendedCookItem && oldItem.cook == newItem.cook
        }

        /**
         * The values only need to be distinct; getItemViewType returns them and onCreateViewHolder
         * matches on them.
         */
        private const val TYPE_QUICK_FILTERS = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_RECOMMENDED_COOK = 2
        private const val TYPE_SEARCH_SUGGESTION = 3
    }
}
