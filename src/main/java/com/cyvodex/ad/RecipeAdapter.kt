/*
 * Feeds recipes to RecipeViewHolder cards through a ListAdapter, which diffs each submitted list
 * with the callback below and binds the item at each position.
 */
package com.cyvodex.ad

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tallerio.application.data.model.Recipe
import com.tallerio.application.view.recipe.list.RecipeViewHolder

/**
 * A plain list of recipe cards (search results); a click on a card reports its recipe.
 */
class RecipeAdapter(
    private val onRecipeClicked: (Recipe) -> Unit,
) : ListAdapter<Recipe, RecipeViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder =
        RecipeViewHolder.create(parent, onRecipeClicked)

    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Recipe>() {
            // Rows match by recipeId, so a recipe whose other fields change is rebound in place
            // rather than removed and inserted; equals decides whether rebinding is needed.
            override fun areItemsTheSame(oldItem: Recipe, newItem: Recipe) = oldItem.recipeId == newItem.recipeId
            override fun areContentsTheSame(oldItem: Recipe, newItem: Recipe) = oldItem == newItem
        }
    }
}
