/*
 * Filters the recipes observed from RecipesInteractor down to those matching a query string, and
 * orders them by where the match occurs. Each Success list is filtered again on every emission,
 * and any other result passes through unchanged. Title, tags, products and cook name are compared
 * as normalized text, and recipes with no match are dropped.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.model.Recipe
import com.cyvodex.ad.DispatchersProvider
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import com.cyvodex.ad.TextNormalizer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map

class GetRecipeSearchResultInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val recipesInteractor: RecipesInteractor
) : MutableInteractor<String, Result<List<Recipe>>>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override fun createObservable(params: String): Flow<Result<List<Recipe>>> =
        recipesInteractor.observe().map { results ->
            if (results is Result.Success) {
                Result.Success(filterRecipes(params, results.value))
            } else {
                results
            }
        }

    /**
     * Pairs a recipe with its rank so the list can be sorted by rank and then mapped back to plain
     * recipes.
     */
    private data class RecipeSuggestionPrioritized(
        val recipe: Recipe,
        val searchPriority: Int
    )

    /**
     * Orders by ascending priority, so title matches come first; because sortedWith is a stable
     * sort, recipes with equal priority keep their order from the source list.
     */
    private class RecipePriorityComparator : Comparator<RecipeSuggestionPrioritized> {
        override fun compare(a: RecipeSuggestionPrioritized, b: RecipeSuggestionPrioritized): Int =
            compareValues(a.searchPriority, b.searchPriority)
    }

    private fun filterRecipes(query: String, recipes: List<Recipe>): List<Recipe> {
        return recipes
            .map { recipe ->
                val titleNormalized = TextNormalizer.normalize(recipe.title)
                val nameNormalized = TextNormalizer.normalize(recipe.cookName)
                val queryNormalized = TextNormalizer.normalize(query)

                // contains with an empty string is always true, so a query that normalizes to
                // empty ranks every recipe as a title match and the list comes back in its
                // original order.
                val isQueryInTitle = titleNormalized.contains(queryNormalized)
                val isQueryInAuthorName = nameNormalized.contains(queryNormalized)
                val isQueryInTags =
                    recipe.tags.any { TextNormalizer.normalize(it).contains(queryNormalized) }
                val isQueryInProducts = recipe.productList
                    .any { TextNormalizer.normalize(it).contains(queryNormalized) }

                // Lower value means a better match; PRIORITY_NONE entries are dropped below
                val searchPriority = when {
                    // Only the first true check counts: a recipe matched by a tag and by the cook
                    // name gets PRIORITY_TAG (2) and is listed before one matched only by cook
                    // name (4).
                    isQueryInTitle -> PRIORITY_TITLE
                    isQueryInTags -> PRIORITY_TAG
                    isQueryInProducts -> PRIORITY_PRODUCT
                    isQueryInAuthorName -> PRIORITY_COOK
                    else -> PRIORITY_NONE
                }

                RecipeSuggestionPrioritized(recipe, searchPriority)
            }
            .filterNot { prioritizedRecipe -> prioritizedRecipe.searchPriority == PRIORITY_NONE }
            .sortedWith(RecipePriorityComparator())
            .map { prioritizedRecipe -> prioritizedRecipe.recipe }
    }

    companion object {

        private const val PRIORITY_TITLE = 1
        private const val PRIORITY_TAG = 2
        private const val PRIORITY_PRODUCT = 3
        private const val PRIORITY_COOK = 4
        private const val PRIORITY_NONE = 100
    }
}
