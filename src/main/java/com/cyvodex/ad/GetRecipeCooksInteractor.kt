package com.cyvodex.ad

import com.tallerio.application.data.model.Recipe
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * The cooks of the given recipes, one per cook id in order of first appearance, each with the
 * number of its recipes.
 */
class GetRecipeCooksInteractor @Inject constructor(
    private val dispatchersProvider: DispatchersProvider
) {
    suspend fun execute(recipes: List<Recipe>): List<RecipeCook> = withContext(dispatchersProvider.default) {
        recipes.groupBy { it.cookId }.map { (cookId, cookRecipes) ->
            RecipeCook(cookId, cookRecipes.first().cookName, null, cookRecipes.size)
        }
    }
}
