/*
 * Drives the initial recipe search screen by merging recipe results, quick filters and typed-query
 * suggestions into one UiState, whose displayItems the screen renders, and by turning user actions
 * into one-shot navigation events. In init, three flows are collected for the life of
 * viewModelScope: recipe results, suggestion results, and debounced typed terms that are fed to
 * the suggestion interactor. Every handler writes through state.update. The quick filters and
 * recommended cooks stored in UiState are reused to rebuild the default items whenever suggestions
 * come back empty or fail. reload re-triggers both the recipe refresh and the filter load.
 */
package com.tallerio.application.view.recipe.search.initial

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.R
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.GetRecipeSearchSuggestionsInteractor
import com.tallerio.application.data.interactors.GetRecommendedCooksInteractor
import com.tallerio.application.data.interactors.RecipesInteractor
import com.tallerio.application.data.model.Recipe
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.EventEmitter
import com.cyvodex.ad.RecipeCook
import com.cyvodex.ad.RecipeQuickFiltersContainer
import com.cyvodex.ad.RecipeQuickFiltersInteractor
import com.cyvodex.ad.SearchSuggestion
import com.cyvodex.ad.refreshRecipes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RecipeSearchViewModel @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val recipesInteractor: RecipesInteractor,
    private val recipeQuickFiltersInteractor: RecipeQuickFiltersInteractor,
    private val getRecommendedCooksInteractor: GetRecommendedCooksInteractor,
    private val getRecipeSearchSuggestionsInteractor: GetRecipeSearchSuggestionsInteractor
) : ViewModel() {

    /**
     * This is the single source of screen state. update retries its lambda if another handler
     * changed the state in between, so a lambda may run more than once.
     */
    private val state = MutableStateFlow(RecipeSearchViewModel.UiState())
    private val uiStateLiveData: LiveData<UiState> = state.asLiveData(
        viewModelScope.coroutineContext
    )
    private val navigationEventsChannel = EventEmitter<NavigationEvent>()
    val navigationEvents: LiveData<NavigationEvent> = navigationEventsChannel.toLiveData()
    val uiState: LiveData<UiState>
        get() = uiStateLiveData

    /**
     * One slot of extra buffer gives the non-suspending tryEmit in onSearchTermChanged room to
     * hand a term over while the debounced collector is subscribed.
     */
    private val searchQueries = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        recipesInteractor.observe()
            .onEach(::handleRecipesResult)
            .launchIn(viewModelScope)

        getRecipeSearchSuggestionsInteractor.observe()
            .onEach(::handleRecipeSuggestionResult)
            .launchIn(viewModelScope)

        // Only a term followed by 300 ms of quiet is executed. Typing "pas" and then "past" within
        // 300 ms queries "past" alone.
        searchQueries.debounce(DEBOUNCE_MILLIS)
            .onEach(getRecipeSearchSuggestionsInteractor::execute)
            .launchIn(viewModelScope)

        // Filters load once here and again only through reload.
        loadQuickFilters()
    }

    /**
     * Builds the default list on the io dispatcher: the quick filters row first if it has filters,
     * then a header and one item per cook. For example, an empty filter list and two cooks give
     * three items: a header and two cook items. A null container and no cooks give an empty list.
     */
    private suspend fun buildDisplayItems(
        recipeQuickFiltersContainer: RecipeQuickFiltersContainer?,
        recommendedCooks: List<RecipeCook>
    ): List<SearchItem> = withContext(dispatchersProvider.io) {
        val result = mutableListOf<SearchItem>()
        if (recipeQuickFiltersContainer != null && recipeQuickFiltersContainer.filters.isNotEmpty()) {
            result.add(SearchItem.QuickFiltersItem(recipeQuickFiltersContainer))
        }
        if (recommendedCooks.isNotEmpty()) {
            result.add(SearchItem.HeaderItem(R.string.search_header_recommended_cooks))
            recommendedCooks.forEach { result.add(SearchItem.RecommendedCookItem(it)) }
        }
        result
    }

    private fun toDisplayItems(suggestions: List<SearchSuggestion>): List<SearchItem> {
        return suggestions.map { suggestion ->
            SearchItem.SearchSuggestionItem(suggestion)
        }
    }

    /**
     * Non-empty suggestions replace the list. An empty success or an error falls back to the
     * defaults, so clearing the query restores the default screen. Any other Result kind leaves
     * state unchanged.
     */
    private suspend fun handleRecipeSuggestionResult(result: Result<List<SearchSuggestion>>) {
        when (result) {
            is Result.Success -> {
                state.update { uiState ->
                    uiState.copy(
                        displayItems = if (result.value.isEmpty()) {
                            buildDisplayItems(uiState.recipeQuickFiltersContainer, uiState.recommendedCooks)
                        } else {
                            toDisplayItems(result.value)
                        }
                    )
                }
            }
            is Result.Error -> {
                state.update { uiState ->
                    uiState.copy(displayItems = buildDisplayItems(uiState.recipeQuickFiltersContainer, uiState.recommendedCooks))
                }
            }
            else -> Unit
        }
    }

    /**
     * InProgress only sets isLoading. Error clears loading and sets isError but keeps the previous
     * display items.
     */
    private suspend fun handleRecipesResult(result: Result<List<Recipe>>) {
        when (result) {
            is Result.InProgress -> state.update { uiState ->
                uiState.copy(isLoading = true)
            }
            is Result.Error -> state.update { uiState ->
                uiState.copy(isLoading = false, isError = true)
            }
            is Result.Success -> {
                // Cooks are derived from the recipe list and kept in state, so later suggestion
                // fallbacks can rebuild the list without new recipes.
                val recommendedCooks = getRecommendedCooksInteractor.execute(result.value)
                state.update { uiState ->
                    uiState.copy(
                        isLoading = false,
                        isError = false,
                        recommendedCooks = recommendedCooks,
                        displayItems = buildDisplayItems(state.value.recipeQuickFiltersContainer, recommendedCooks)
                    )
                }
            }
        }
    }

    /**
     * Filters and recipes load independently and may finish in either order. Each path rebuilds
     * displayItems with whatever the other has already stored.
     */
    private fun loadQuickFilters() {
        viewModelScope.launch {
            val container = recipeQuickFiltersInteractor.execute(Unit)
            state.update { uiState ->
                uiState.copy(
                    recipeQuickFiltersContainer = container,
                    displayItems = buildDisplayItems(container, state.value.recommendedCooks)
                )
            }
        }
    }

    fun onQuickFilterSelected(quickFilterName: String, selected: Boolean) {
        // Only the filter name is sent; the selected flag does not affect the event.
        navigationEventsChannel.emit(NavigationEvent.OpenRecipeSearchResult(quickFilterName))
    }

    fun onSearchTermSubmitted(searchTerm: String) {
        // Empty terms never navigate, but whitespace-only terms still do.
        if (searchTerm.isEmpty()) return

        navigationEventsChannel.emit(NavigationEvent.OpenRecipeSearchResult(searchTerm))
    }

    fun onSuggestionClicked(suggestion: SearchSuggestion) {
        when (suggestion) {
            is SearchSuggestion.RecipeSuggestion -> navigationEventsChannel.emit(NavigationEvent.OpenRecipeDetails(suggestion.recipe))
            is SearchSuggestion.CookSuggestion -> navigationEventsChannel.emit(NavigationEvent.OpenCookRecipes(suggestion.cook))
        }
    }

    fun onSearchTermChanged(searchTerm: String) {
        // tryEmit returns without suspending, so it can be called from a plain UI callback. Its
        // Boolean result is ignored, so a term it cannot buffer is dropped.
        searchQueries.tryEmit(searchTerm)
    }

    /**
     * Recipe results arrive through the flow collected in init, not as a return value here.
     */
    fun reload() {
        recipesInteractor.refreshRecipes()
        loadQuickFilters()
    }

    /**
     * Filters and cooks are kept alongside displayItems so the default list can be rebuilt without
     * reloading.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val recipeQuickFiltersContainer: RecipeQuickFiltersContainer? = null,
        val recommendedCooks: List<RecipeCook> = emptyList(),
        val displayItems: List<SearchItem> = emptyList()
    )

    sealed interface NavigationEvent {
        data class OpenRecipeSearchResult(val searchTerm: String) : NavigationEvent
        data class OpenRecipeDetails(val recipe: Recipe) : NavigationEvent
        data class OpenCookRecipes(val recipeCook: RecipeCook) : NavigationEvent
    }

    /**
     * Emits the same event as clicking a cook suggestion.
     */
    fun onRecipeCookClicked(recipeCook: RecipeCook) {
        navigationEventsChannel.emit(NavigationEvent.OpenCookRecipes(recipeCook))
    }

    companion object {
        /** Debounce time for search.  */
        private const val DEBOUNCE_MILLIS = 300L
    }

}
