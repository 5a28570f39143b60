/*
 * Turns every value of the recipes stream into a list of search suggestions for one query string.
 * createObservable wraps the flow from RecipesInteractor, and for each Success it calls
 * searchRecipes. That method ranks recipes through prioritizeRecipe, drops those with no match,
 * sorts them by priority and caps their count. It then puts the cooks whose names match the same
 * normalized term before those recipes.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.model.Recipe
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.GetRecipeCooksInteractor
import com.cyvodex.ad.SearchSuggestion
import com.cyvodex.ad.TextNormalizer
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineDispatcher

class GetRecipeSearchSuggestionsInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val recipesInteractor: RecipesInteractor,
    private val getRecipeCooksInteractor: GetRecipeCooksInteractor
) : MutableInteractor<String, Result<List<SearchSuggestion>>>() {

    companion object {
        /**
         * The cap applies to cooks and recipes separately, so one result can hold up to 20
         * entries: 10 cook suggestions followed by 10 recipe suggestions.
         */
        private const val MAX_RESULTS = 10
        /**
         * A lower value ranks earlier, and a recipe takes the value of the first field that
         * matches in the order checked by prioritizeRecipe.
         */
        private const val PRIORITY_TITLE_MATCH = 1
        private const val PRIORITY_TAG_MATCH = 2
        private const val PRIORITY_PRODUCT_MATCH = 3
        private const val PRIORITY_COOK_MATCH = 4
        private const val PRIORITY_NO_MATCH = 100

        /**
         * The limit is compared with the length of the term after normalization, not with the raw
         * input.
         */
        private const val MIN_QUERY_LENGTH = 3
    }

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io

    // Maps every recipes result to the search suggestions for the given term.
    override fun createObservable(params: String): Flow<Result<List<SearchSuggestion>>> {
        // The upstream flow is fetched once here, but every collection of the returned flow
        // collects it again.
        val upstream = recipesInteractor.observe()
        return object : Flow<Result<List<SearchSuggestion>>> {
            override suspend fun collect(collector: FlowCollector<Result<List<SearchSuggestion>>>) {
                upstream.collect(object : FlowCollector<Result<List<Recipe>>> {
                    override suspend fun emit(value: Result<List<Recipe>>) {
                        // One value goes downstream for each upstream value. Only Success is
                        // transformed; InProgress and Error are forwarded so the caller still sees
                        // loading and failure states.
                        when (value) {
                            is Result.Success -> Result.Success(searchRecipes(params, value.value))
                            is Result.InProgress -> Result.InProgress
                            is Result.Error -> Result.Error(value.error)
                        }.let { collector.emit(it) }
                    }
                })
            }
        }
    }

    private suspend fun searchRecipes(searchTerm: String, recipes: List<Recipe>): List<SearchSuggestion> {
        val normalizedSearchTerm = TextNormalizer.normalize(searchTerm)

        // Below the limit, neither cooks nor recipes are searched, so a two-character term still
        // yields a Success holding an empty list.
        if (normalizedSearchTerm.length < MIN_QUERY_LENGTH) {
            return emptyList()
        }

        // sortedWith is stable, so recipes with equal priority keep their upstream order. take
        // runs after sorting, so with 15 matches the 10 best-ranked ones are kept.
        val recipeSuggestions = recipes
            .asSequence()
            .map { prioritizeRecipe(normalizedSearchTerm, it) }
            .filter(::isMatched)
            .sortedWith(RecipePriorityComparator())
            .take(MAX_RESULTS)
            .map(::toSuggestion)
            .toList()

        // Cook suggestions come first, followed by the recipe suggestions.
        return getRecipeCooksInteractor.execute(recipes)
            .filter { TextNormalizer.normalize(it.name).contains(normalizedSearchTerm) }
            .take(MAX_RESULTS)
            .map(SearchSuggestion::CookSuggestion)
            .plus(recipeSuggestions)
    }

    private fun prioritizeRecipe(
        normalizedSearchTerm: String,
        recipe: Recipe
    ): RecipeSuggestionPrioritized {
        val title = TextNormalizer.normalize(recipe.title)
        val cookName = TextNormalizer.normalize(recipe.cookName)
        val titleMatch = title.contains(normalizedSearchTerm)
        val cookMatch = cookName.contains(normalizedSearchTerm)
        val tagMatch = recipe.tags.any { TextNormalizer.normalize(it).contains(normalizedSearchTerm) }
        val productMatch = recipe.productList.any { TextNormalizer.normalize(it).contains(normalizedSearchTerm) }

        // The branch order sets precedence: a recipe whose tag and cook name both match, but whose
        // title does not, gets 2 rather than 4.
        val priority = when {
            titleMatch -> PRIORITY_TITLE_MATCH
            tagMatch -> PRIORITY_TAG_MATCH
            productMatch -> PRIORITY_PRODUCT_MATCH
            cookMatch -> PRIORITY_COOK_MATCH
            else -> PRIORITY_NO_MATCH
        }

        return RecipeSuggestionPrioritized(recipe, priority)
    }

    private fun isMatched(it: RecipeSuggestionPrioritized) = it.searchPriority != PRIORITY_NO_MATCH

    private fun toSuggestion(it: RecipeSuggestionPrioritized) : SearchSuggestion = SearchSuggestion.RecipeSuggestion(it.recipe)

    private data class RecipeSuggestionPrioritized(
            val recipe: Recipe,
            val searchPriority: Int
    )

    /**
     * Only priority is compared, so ties fall back to the input order kept by the stable sort.
     */
    private class RecipePriorityComparator : Comparator<RecipeSuggestionPrioritized> {
        override fun compare(first: RecipeSuggestionPrioritized, second: RecipeSuggestionPrioritized) =
            compareValues(first.searchPriority, second.searchPriority)
    }
}
