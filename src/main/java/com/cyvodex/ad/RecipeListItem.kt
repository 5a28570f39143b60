package com.cyvodex.ad

import com.tallerio.application.data.model.Recipe

/**
 * Rows of a cook's recipe list (RecipeListAdapter): the quick-filter header, recipes, and the
 * clear-filters row shown when the filters leave no recipe.
 */
sealed class RecipeListItem {
    data class QuickFilterHeader(val data: QuickFiltersContainer) : RecipeListItem()
    data class RecipeItem(val data: Recipe) : RecipeListItem()
    object NoResultsClearFiltersHeader : RecipeListItem()
}
