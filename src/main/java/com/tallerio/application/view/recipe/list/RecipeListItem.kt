/*
 * Defines the closed set of row models that RecipeListAdapter switches over. Because the interface
 * is sealed, its exhaustive when must change whenever a row kind is added here.
 */
package com.tallerio.application.view.recipe.list

import com.tallerio.application.data.model.Recipe
import com.cyvodex.ad.QuickFiltersContainer

sealed interface RecipeListItem {
    data class HeaderItem(val textRes: Int) : RecipeListItem {
        override fun toString() = "Header(textRes=$textRes)"
    }

    data class LeafletRecipesItem(val recipes: List<Recipe>) : RecipeListItem {
        override fun toString() = "LeafletRecipes(recipes=$recipes)"
    }

    data class RecipeItem(val data: Recipe) : RecipeListItem

    data class QuickFiltersItem(
        val quickFiltersContainer: QuickFiltersContainer,
    ) : RecipeListItem

    /**
     * A single shared instance with no data. It is the only row kind the adapter creates a holder
     * for but never binds.
     */
    object ClearFiltersItem : RecipeListItem
}
