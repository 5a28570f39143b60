/*
 * Drives a recipe list screen. It subscribes to a stream of recipe results and loads a
 * quick-filter container once at creation, keeping both in one UiState flow that is exposed as
 * LiveData. Any change to the recipes or to the selected filters rebuilds the displayed rows on a
 * background dispatcher, with leaflet recipes grouped into one row ahead of the plain recipe rows.
 * User actions become one-off navigation events sent through an emitter, and selecting a filter
 * also reports the resulting recipe count to analytics. If saved state holds a recipe id, that
 * recipe's details open once a matching recipe arrives.
 */
package com.tallerio.application.view.recipe.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.RecipesInteractor
import com.tallerio.application.data.model.Recipe
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.EventEmitter
import com.cyvodex.ad.GetFilteredRecipesInteractor
import com.cyvodex.ad.RecipeQuickFiltersContainer
import com.cyvodex.ad.RecipeQuickFiltersInteractor
import com.cyvodex.ad.refreshRecipes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RecipeListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatchersProvider: DispatchersProvider,
    private val recipesInteractor: RecipesInteractor,
    private val recipeQuickFiltersInteractor: RecipeQuickFiltersInteractor,
    private val getFilteredRecipesInteractor: GetFilteredRecipesInteractor,
) : ViewModel() {

    private val uiState = MutableStateFlow(UiState())
    /**
     * The LiveData collects the flow within the ViewModel's coroutine context while it has active
     * observers.
     */
    val uiStateLiveData = uiState.asLiveData(viewModelScope.coroutineContext)

    /**
     * Navigation requests travel separately from UiState, so they never become part of the
     * rendered state.
     */
    private val pendingActions = EventEmitter<NavigationEvent>()
    val actions = pendingActions.toLiveData()

    /**
     * This is a var because it is cleared after the requested recipe opens; it is null when the
     * key is absent.
     */
    private var recipeId = savedStateHandle.get<String>("recipeId")

    init {
        // Each emission is handled in arrival order inside viewModelScope, so collection ends when
        // the ViewModel is cleared.
        recipesInteractor.observe().onEach(::handleRecipesResult).launchIn(viewModelScope)
        // This runs alongside the recipe subscription and either may finish first, so each side
        // rebuilds rows from whatever the other has already stored.
        loadQuickFilters()
    }

    private suspend fun sendQuickFiltersAnalytics(
        quickFilterName: String,
        isOnlyOneApplied: Boolean,
        recipeListItems: List<RecipeListItem>
    ) {
        withContext(dispatchersProvider.background()) {
            // The reported total adds plain RecipeItem rows to every recipe inside leaflet rows.
            // For example, 3 plain rows and one leaflet row holding 2 recipes report 5.
            val recipeCount = recipeListItems.count { it is RecipeListItem.RecipeItem }
            val leafletRecipeCount = recipeListItems.filterIsInstance<RecipeListItem.LeafletRecipesItem>()
                .flatMap { it.recipes }
                .size
            AppAnalytics.trackRecipeQuickFilterChosen(quickFilterName, isOnlyOneApplied, recipeCount + leafletRecipeCount)
        }
    }

    private suspend fun buildRecipeListItems(
        allRecipes: List<Recipe>,
        recipeQuickFiltersContainer: RecipeQuickFiltersContainer?,
        isLoading: Boolean = uiState.value.isLoading
    ): List<RecipeListItem> = withContext(dispatchersProvider.background()) {
        buildList<RecipeListItem> {
            when {
                // When no container has loaded yet, or it offers no filters, the rows are just the
                // recipes, with no quick-filter row.
                recipeQuickFiltersContainer == null || recipeQuickFiltersContainer.filters.isEmpty() -> {
                    addRecipeListItems(this, allRecipes)
                }
                else -> {
                    add(RecipeListItem.QuickFiltersItem(recipeQuickFiltersContainer))
                    val filteredRecipeList = getFilteredRecipesInteractor.execute(
                        GetFilteredRecipesInteractor.Params(allRecipes, recipeQuickFiltersContainer.selectedFilters)
                    )
                    when {
                        // An empty match while still loading falls through to addRecipeListItems,
                        // which adds nothing. The screen then shows only the filter row instead of
                        // prompting the user to clear filters before data has arrived.
                        filteredRecipeList.isEmpty() && !isLoading -> add(RecipeListItem.ClearFiltersItem)
                        else -> addRecipeListItems(this, filteredRecipeList)
                    }
                }
            }
        }
    }

    private fun addRecipeListItems(result: MutableList<RecipeListItem>, recipeList: List<Recipe>) {
        // A recipe counts as a leaflet recipe when leafletId is neither null nor empty; partition
        // keeps the original order within each group.
        val (leafletRecipes, recipes) = recipeList.partition { it.leafletId.isNullOrEmpty().not() }
        if (leafletRecipes.isNotEmpty()) {
            result += RecipeListItem.LeafletRecipesItem(leafletRecipes)
        }
        // The header separates the two groups, so it appears only when both exist. For example, 2
        // leaflet recipes and no plain ones yield a single leaflet row and no header.
        if (leafletRecipes.isNotEmpty() && recipes.isNotEmpty()) {
            result += RecipeListItem.HeaderItem(R.string.recipe_list_section_header)
        }
        if (recipes.isNotEmpty()) {
            result += recipes.map { RecipeListItem.RecipeItem(it) }
        }
    }

    private suspend fun handleRecipesResult(result: Result<List<Recipe>>) {
        when (result) {
            is Result.Success -> {
                val recipeList = result.value
                // isLoading is passed as false because the new state is no longer loading, so an
                // empty filtered result now produces ClearFiltersItem.
                uiState.update { oldState ->
                    oldState.copy(
                        isLoading = false,
                        isError = false,
                        allRecipes = recipeList,
                        recipeListItems = buildRecipeListItems(
                            recipeList,
                            uiState.value.recipeQuickFiltersContainer,
                            isLoading = false
                        )
                    )
                }
                // Opens the recipe requested through the saved state once, after the recipes have loaded
                if (!recipeId.isNullOrEmpty()) {
                    // Matches the whole saved id: "abcdef123" selects only the recipe whose id
                    // equals "abcdef123".
                    recipeList.find { it.recipeId == recipeId }?.let {
                        savedStateHandle.remove<String>("recipeId")
                        recipeId = null
                        openRecipeDetails(it)
                    }
                }
            }
            is Result.InProgress -> uiState.update { it.copy(isLoading = true) }
            is Result.Error -> uiState.update { it.copy(isLoading = false, isError = true) }
        }
    }

    private fun loadQuickFilters() {
        viewModelScope.launch {
            // Rows are built from the recipes stored so far, which are empty if no Success has
            // arrived yet; a later Success rebuilds them using this stored container.
            val recipeQuickFiltersContainer: RecipeQuickFiltersContainer = recipeQuickFiltersInteractor.execute(Unit)
            uiState.update { oldState ->
                oldState.copy(
                    recipeQuickFiltersContainer = recipeQuickFiltersContainer,
                    recipeListItems = buildRecipeListItems(
                        oldState.allRecipes,
                        recipeQuickFiltersContainer
                    )
                )
            }
        }
    }

    fun openRecipeDetails(recipe: Recipe) {
        pendingActions.emit(NavigationEvent.OpenRecipeDetailsScreen(recipe))
    }

    fun openSearchScreen() {
        AppAnalytics.trackRecipesSearchOpened()
        pendingActions.emit(NavigationEvent.OpenSearchScreen)
    }

    fun openSearchResult(searchTerm: String) {
        pendingActions.emit(NavigationEvent.OpenSearchResultScreen(searchTerm))
    }

    fun retry() {
        // New results come back through the observed stream and are handled by
        // handleRecipesResult, not here.
        recipesInteractor.refreshRecipes()
    }

    fun onCooksClicked() {
        pendingActions.emit(NavigationEvent.OpenCooksScreen)
    }

    fun onClearQuickFiltersClicked() {
        // Does nothing until the quick filters have loaded.
        val oldContainer = uiState.value.recipeQuickFiltersContainer ?: return
        viewModelScope.launch {
            // Only the selection is emptied; the available filters remain, so the filter row stays
            // on screen.
            val newContainer = oldContainer.copy(selectedFilters = emptySet())
            uiState.update {
                it.copy(
                    recipeQuickFiltersContainer = newContainer,
                    recipeListItems = buildRecipeListItems(uiState.value.allRecipes, newContainer)
                )
            }
        }
    }

    fun onQuickFilterSelected(quickFilterName: String, isSelected: Boolean) {
        val selectedRecipeQuickFiltersContainer = uiState.value.recipeQuickFiltersContainer ?: return
        val newRecipeQuickFiltersContainer = selectedRecipeQuickFiltersContainer.copy(
            selectedFilters = when {
                // selectedFilters is a set, so re-selecting a selected name or removing an
                // unselected one leaves it unchanged.
                isSelected -> selectedRecipeQuickFiltersContainer.selectedFilters + quickFilterName
                else -> selectedRecipeQuickFiltersContainer.selectedFilters - quickFilterName
            }
        )
        viewModelScope.launch {
            val state = uiState.value
            val currentRecipeListItems = buildRecipeListItems(state.allRecipes, newRecipeQuickFiltersContainer, state.isLoading)
            uiState.update { it.copy(recipeQuickFiltersContainer = newRecipeQuickFiltersContainer, recipeListItems = currentRecipeListItems) }
            if (isSelected) {
                // Analytics are sent only when a filter is selected. isOnlyOneApplied is true when
                // this filter is the sole selection; for example, selecting one filter while none
                // are selected gives a size of 1.
                sendQuickFiltersAnalytics(quickFilterName, newRecipeQuickFiltersContainer.selectedFilters.size == 1, currentRecipeListItems)
            }
        }
    }

    sealed interface NavigationEvent {
        data class OpenRecipeDetailsScreen(val recipe: Recipe) : NavigationEvent
        data class OpenSearchResultScreen(val searchTerm: String) : NavigationEvent
        data object OpenSearchScreen : NavigationEvent
        data object OpenCooksScreen : NavigationEvent
    }

    /**
     * allRecipes keeps the unfiltered list so that filters can be reapplied without fetching
     * again, and recipeListItems holds the rows derived from it.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val allRecipes: List<Recipe> = emptyList(),
        val recipeQuickFiltersContainer: RecipeQuickFiltersContainer? = null,
        val recipeListItems: List<RecipeListItem> = emptyList()
    )
}
