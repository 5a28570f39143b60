package com.cyvodex.ad

import com.tallerio.application.data.model.Recipe
import javax.inject.Inject

/**
 * Keeps the recipes that carry every selected quick filter among their tags (ignoring case); with
 * nothing selected, all recipes are kept.
 */
class GetFilteredRecipesInteractor @Inject constructor() {

    data class Params(val recipes: List<Recipe>, val selectedFilters: Set<String>)

    fun execute(params: Params): List<Recipe> =
        params.recipes.filter { recipe ->
            params.selectedFilters.all { filter -> recipe.tags.any { tag -> tag.equals(filter, ignoreCase = true) } }
        }
}
