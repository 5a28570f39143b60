/*
 * Shows recipes in a RecyclerView, optionally headed by a quick-filter row or replaced by a
 * clear-filters row. Submitted lists are diffed through DIFF_CALLBACK. Each item subtype maps to a
 * view type, the view type picks a holder factory, and each holder gets the matching constructor
 * callback. Holders forward clicks and filter toggles straight to the caller.
 */
package com.cyvodex.ad

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tallerio.application.data.model.Recipe
import com.tallerio.application.view.recipe.list.RecipeViewHolder

class RecipeListAdapter(
    private val onRecipeClicked: (Recipe) -> Unit,
    private val onQuickFilterSelected: (String, Boolean) -> Unit,
    private val onClearFiltersClicked: () -> Unit
) : ListAdapter<RecipeListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private const val VIEW_TYPE_QUICK_FILTERS = 0
        private const val VIEW_TYPE_RECIPE = 1
        private const val VIEW_TYPE_CLEAR_FILTERS = 2

        /**
         * Any two quick-filter headers count as one item, and recipes match by recipeId. A
         * clear-filters header never matches, so the diff removes and reinserts it on every
         * update.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecipeListItem>() {
            override fun areItemsTheSame(
                oldItem: RecipeListItem,
                newItem: RecipeListItem
            ): Boolean {
                return (oldItem is RecipeListItem.QuickFilterHeader && newItem is RecipeListItem.QuickFilterHeader) ||
                       (oldItem is RecipeListItem.RecipeItem && newItem is RecipeListItem.RecipeItem &&
                        oldItem.data.recipeId == newItem.data.recipeId)
            }

            override fun areContentsTheSame(
                oldItem: RecipeListItem,
                newItem: RecipeListItem
            ): Boolean {
                return (oldItem is RecipeListItem.QuickFilterHeader && newItem is RecipeListItem.QuickFilterHeader &&
                        oldItem.data == newItem.data) ||
                       (oldItem is RecipeListItem.RecipeItem && newItem is RecipeListItem.RecipeItem &&
                        oldItem.data == newItem.data)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RecipeListItem.QuickFilterHeader -> VIEW_TYPE_QUICK_FILTERS
            is RecipeListItem.RecipeItem -> VIEW_TYPE_RECIPE
            is RecipeListItem.NoResultsClearFiltersHeader -> VIEW_TYPE_CLEAR_FILTERS
        }
    }

    /**
     * Every holder receives its callback here at creation. Binding later passes only item data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_QUICK_FILTERS ->
                FullWidthItemViewHolder.create(parent, onQuickFilterSelected)
            VIEW_TYPE_RECIPE ->
                RecipeViewHolder.create(parent, onRecipeClicked)
            VIEW_TYPE_CLEAR_FILTERS ->
                ClearFiltersViewHolder.create(parent, onClearFiltersClicked)
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * The holder type is checked before binding, so a holder of the wrong type stays unbound
     * instead of failing a cast. The clear-filters row has no data to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is RecipeListItem.QuickFilterHeader ->
                if (holder is FullWidthItemViewHolder) {
                    holder.bind(item.data)
                }
            is RecipeListItem.RecipeItem ->
                if (holder is RecipeViewHolder) {
                    holder.bind(item.data)
                }
            is RecipeListItem.NoResultsClearFiltersHeader -> Unit
        }
    }
}
