/*
 * Adapts a list of RecipeListItem rows into the recipe list screen's RecyclerView. getItemViewType
 * maps each sealed subtype to an int. onCreateViewHolder turns that int back into the matching
 * holder, handing it the callbacks taken in the constructor. onBindViewHolder then checks the
 * holder and item types together before binding. A single ScrollStateHolder is shared by every
 * leaflet row, and onViewRecycled releases a row's registration. DIFF_CALLBACK decides, per
 * subtype, when two rows are the same row and when their contents are unchanged.
 */
package com.tallerio.application.view.recipe.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.data.model.Recipe
import com.cyvodex.ad.ClearFiltersViewHolder
import com.cyvodex.ad.FullWidthItemViewHolder
import com.cyvodex.ad.ScrollStateHolder

class RecipeListAdapter(
    private val scrollStateHolder: ScrollStateHolder,
    private val onRecipeClicked: (Recipe) -> Unit,
    private val onQuickFilterSelected: (id: String, isSelected: Boolean) -> Unit,
    private val onClearFiltersClicked: () -> Unit,
    private val onTagClicked: (String) -> Unit,
) : ListAdapter<RecipeListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // Because RecipeListItem is sealed, this when is exhaustive without an else, and a new
        // subtype fails compilation until it gets a type here.
        return when (getItem(position)) {
            is RecipeListItem.HeaderItem -> TYPE_HEADER
            is RecipeListItem.LeafletRecipesItem -> TYPE_LEAFLET_RECIPES
            is RecipeListItem.RecipeItem -> TYPE_RECIPE
            is RecipeListItem.QuickFiltersItem -> TYPE_QUICK_FILTERS
            is RecipeListItem.ClearFiltersItem -> TYPE_CLEAR_FILTERS
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // With no else branch, a holder and item that do not match are left unbound.
        // ClearFiltersItem carries no data, so its holder has nothing bound here.
        when {
            holder is RecipeCountViewHolder && item is RecipeListItem.HeaderItem -> holder.bindCount(item.textRes)
            holder is LeafletRecipesViewHolder && item is RecipeListItem.LeafletRecipesItem -> holder.submitRecipes(item.recipes)
            holder is RecipeViewHolder && item is RecipeListItem.RecipeItem -> holder.bind(item.data)
            holder is FullWidthItemViewHolder && item is RecipeListItem.QuickFiltersItem -> holder.bind(item.quickFiltersContainer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> RecipeCountViewHolder.create(parent)
            TYPE_LEAFLET_RECIPES -> LeafletRecipesViewHolder.create(parent, scrollStateHolder, onRecipeClicked)
            TYPE_RECIPE -> RecipeViewHolder.create(parent, onRecipeClicked, onTagClicked = onTagClicked)
            TYPE_QUICK_FILTERS -> FullWidthItemViewHolder.create(parent, onQuickFilterSelected)
            TYPE_CLEAR_FILTERS -> ClearFiltersViewHolder.create(parent, onClearFiltersClicked)
            else -> throw IllegalArgumentException("Not supported view type")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Frees the nested list's scroll registration before the holder can be reused for another
        // position.
        if (holder is LeafletRecipesViewHolder) {
            holder.releaseScrollState()
        }

        super.onViewRecycled(holder)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_LEAFLET_RECIPES = 1
        private const val TYPE_RECIPE = 2
        private const val TYPE_QUICK_FILTERS = 3
        private const val TYPE_CLEAR_FILTERS = 4
        /**
         * Identity and content rules are decided per subtype. An old and a new item of different
         * subtypes never match.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecipeListItem>() {
            override fun areContentsTheSame(oldItem: RecipeListItem, newItem: RecipeListItem) = when {
                oldItem is RecipeListItem.HeaderItem && newItem is RecipeListItem.HeaderItem -> oldItem.textRes == newItem.textRes
                oldItem is RecipeListItem.LeafletRecipesItem && newItem is RecipeListItem.LeafletRecipesItem ->
                    oldItem.recipes == newItem.recipes
                oldItem is RecipeListItem.RecipeItem && newItem is RecipeListItem.RecipeItem -> oldItem.data == newItem.data
                oldItem is RecipeListItem.QuickFiltersItem && newItem is RecipeListItem.QuickFiltersItem ->
                    oldItem.quickFiltersContainer == newItem.quickFiltersContainer
                else -> false
            }

            override fun areItemsTheSame(oldItem: RecipeListItem, newItem: RecipeListItem): Boolean = when {
                // A header is identified by its text resource. If textRes changes, the old header
                // is removed and a new one is inserted.
                oldItem is RecipeListItem.HeaderItem && newItem is RecipeListItem.HeaderItem -> oldItem.textRes == newItem.textRes
                // Any two leaflet rows count as the same row. For example, [a,b] becoming [b,c] is
                // a content change, so the existing holder is rebound, and submitRecipes lets the
                // inner adapter diff the recipes.
                oldItem is RecipeListItem.LeafletRecipesItem && newItem is RecipeListItem.LeafletRecipesItem -> true
                // Recipe rows are matched by recipeId, so the same recipe with edited fields is
                // rebound in place.
                oldItem is RecipeListItem.RecipeItem && newItem is RecipeListItem.RecipeItem ->
                    oldItem.data.recipeId == newItem.data.recipeId
                // Quick filter rows always match each other; a changed container shows up as a
                // content change.
                oldItem is RecipeListItem.QuickFiltersItem && newItem is RecipeListItem.QuickFiltersItem -> true
                else -> false
            }
        }
    }
}
