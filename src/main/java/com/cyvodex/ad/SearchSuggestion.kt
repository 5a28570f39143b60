package com.cyvodex.ad

import com.tallerio.application.data.model.Recipe

/**
 * A suggestion of the recipe search: a cook or a recipe.
 */
sealed class SearchSuggestion {
    data class CookSuggestion(val cook: RecipeCook) : SearchSuggestion()
    data class RecipeSuggestion(val recipe: Recipe) : SearchSuggestion()
}
