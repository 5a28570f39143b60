/*
 * Shows one cook's recipes as a list of display items, narrowed by quick filters that match the
 * recipes' tags. Recipe results from the interactor's observe flow reach handleRecipesResult,
 * which keeps only this cook's recipes, derives the quick filters and builds the items with
 * buildDisplayItems. Filter selection and clearing rebuild the items from the allRecipes already
 * stored in state. All of this shares one uiState flow, exposed as LiveData, and clicks leave as
 * one-off events. Writers use update or compareAndSet retry loops so that a concurrent change to
 * the state is not overwritten.
 */
package com.tallerio.application.view.recipe.cookrecipes

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.requireValue
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.RecipesInteractor
import com.tallerio.application.data.model.Recipe
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.ImageUrls
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.GetFilteredRecipesInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.RecipeListItem
import com.cyvodex.ad.RecipeQuickFiltersContainer
import com.cyvodex.ad.RecipeQuickFiltersInteractor
import com.cyvodex.ad.RecipesRefresh
import com.cyvodex.ad.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class CookRecipesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchersProvider: DispatchersProvider,
    private val recipesInteractor: RecipesInteractor,
    private val recipeQuickFiltersInteractor: RecipeQuickFiltersInteractor,
    private val getFilteredRecipesInteractor: GetFilteredRecipesInteractor
) : ViewModel() {

    companion object {
        private const val COOK_ID_KEY = "cookId"
        private const val COOK_NAME_KEY = "cookName"
    }

    /**
     * Both values are read from saved state when the view model is built; cookId feeds the avatar
     * URL and is the key for keeping only this cook's recipes.
     */
    private val cookId: String = savedStateHandle.requireValue(COOK_ID_KEY)
    private val cookName: String = savedStateHandle.requireValue(COOK_NAME_KEY)

    /**
     * The initial state carries only the name and image, with a null filter container, so both
     * filter handlers return early until the first successful result arrives.
     */
    internal val uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState(cookName = cookName, cookImageUrl = ImageUrls.avatarUrl(cookId)))
    val uiStateLiveData: LiveData<UiState> = uiState.asLiveData(viewModelScope.coroutineContext)

    private val mutableEvents: SingleLiveEvent<UiEvent> = SingleLiveEvent()

    val events: LiveData<UiEvent> = mutableEvents.toLiveData()

    init {
        // Collection starts at construction and runs for the life of viewModelScope; because
        // onEach suspends, results are handled one at a time in emission order.
        recipesInteractor.observe()
            .onEach { handleRecipesResult(it) }
            .launchIn(viewModelScope)
    }

    private suspend fun sendQuickFiltersAnalytics(
        quickFilterName: String,
        isOnlyOneApplied: Boolean,
        displayItems: List<RecipeListItem>
    ) {
        withContext(dispatchersProvider.io()) {
            // Only RecipeItem entries are counted, so headers are excluded and a list holding only
            // the no-results header reports zero.
            val resultRecipesCount = displayItems.count { it is RecipeListItem.RecipeItem }
            AppAnalytics.trackRecipeQuickFilterChosen(
                quickFilterName,
                isOnlyOneApplied,
                resultRecipesCount
            )
        }
    }

    internal suspend fun buildDisplayItems(
        allRecipes: List<Recipe>,
        recipeQuickFiltersContainer: RecipeQuickFiltersContainer?,
        isLoading: Boolean
    ): List<RecipeListItem> {
        return withContext(dispatchersProvider.default()) {
            val items = mutableListOf<RecipeListItem>()
            // A null or empty filter list gives a plain recipe list with no header, whatever the
            // loading flag; for example, two recipes give exactly two RecipeItems.
            if (recipeQuickFiltersContainer == null || recipeQuickFiltersContainer.filters.isEmpty()) {
                allRecipes.forEach { items.add(RecipeListItem.RecipeItem(it)) }
                return@withContext items.toList()
            }
            items.add(RecipeListItem.QuickFilterHeader(recipeQuickFiltersContainer))
            val filteredRecipes = getFilteredRecipesInteractor.execute(
                GetFilteredRecipesInteractor.Params(
                    allRecipes,
                    recipeQuickFiltersContainer.selectedFilters
                )
            )
            // While loading, an empty filtered result yields only the filter header, so the
            // no-results header appears only once loading has finished.
            if (filteredRecipes.isEmpty() && !isLoading) {
                items.add(RecipeListItem.NoResultsClearFiltersHeader)
            } else {
                filteredRecipes.forEach { items.add(RecipeListItem.RecipeItem(it)) }
            }
            items.toList()
        }
    }

    private suspend fun getQuickFilters(allRecipes: List<Recipe>) =
        withContext(dispatchersProvider.io()) {
            val quickFilters = recipeQuickFiltersInteractor.execute(Unit)
            // Tags from all recipes are merged into one set, and a filter is kept when it equals
            // some tag ignoring case. For example, filter "Vegan" survives for tag "vegan", while
            // a filter matching no tag is dropped. An empty recipe list leaves no filters, and
            // buildDisplayItems then shows no header.
            val recipeTags: Set<String> = allRecipes.map { recipe -> recipe.tags }.flatten().toSet()
            val matchingFilters =
                quickFilters.filters.filter { filter ->
                    recipeTags.any { tag ->
                        filter.equals(tag, true)
                    }
                }
            // Every other field, including selectedFilters, comes from the interactor's result, so
            // each success replaces the container held in state.
            quickFilters.copy(filters = matchingFilters)
        }

    private suspend fun handleRecipesResult(result: Result<List<Recipe>>) {
        withContext(dispatchersProvider.default()) {
            // InProgress only raises the loading flag and Error only sets the flags, so both keep
            // the previous recipes and items on screen.
            when (result) {
                is Result.Success -> {
                    val list = result.value.filter { recipe -> recipe.cookId == cookId }
                    val quickFilters = getQuickFilters(list)
                    // Rebuilds the items until the state is swapped without a concurrent change
                    while (true) {
                        // compareAndSet succeeds only if the state still equals this snapshot. If
                        // a filter change lands while the items are being built, the loop rebuilds
                        // the items from the new snapshot.
                        val oldValue = uiState.value
                        // The loading flag is passed as false because a success ends loading,
                        // which lets an empty filtered result show the no-results header.
                        val displayItems = buildDisplayItems(list, quickFilters, false)
                        if (uiState.compareAndSet(
                                oldValue, oldValue.copy(
                                    isLoading = false,
                                    isError = false,
                                    allRecipes = list,
                                    recipeQuickFiltersContainer = quickFilters,
                                    displayItems = displayItems
                                )
                            )
                        ) {
                            break
                        }
                    }
                }
                is Result.InProgress -> uiState.update { currentState ->
                    currentState.copy(isLoading = true)
                }
                is Result.Error -> uiState.update { currentState ->
                    currentState.copy(isLoading = false, isError = true)
                }
            }
        }
    }

    fun onQuickFilterSelected(quickFilterName: String, isSelected: Boolean) {
        // Before the first success there is no container, so the selection is ignored.
        val quickFilters = uiState.value.recipeQuickFiltersContainer ?: return
        val newQuickFilters = quickFilters.copy(
            selectedFilters = if (isSelected) {
                // selectedFilters is a set, so selecting a name already present, or deselecting
                // one that is absent, leaves the selection unchanged.
                quickFilters.selectedFilters.plus(quickFilterName)
            } else {
                quickFilters.selectedFilters.minus(quickFilterName)
            }
        )
        viewModelScope.launch {
            val allRecipes = uiState.value.allRecipes
            val displayItems = buildDisplayItems(
                allRecipes,
                newQuickFilters,
                uiState.value.isLoading
            )
            // The container and items written here were computed from the state as it was read
            // when the handler was called.
            uiState.update { currentState ->
                currentState.copy(
                    recipeQuickFiltersContainer = newQuickFilters,
                    displayItems = displayItems
                )
            }
            // Analytics are sent only when a filter is selected. isOnlyOneApplied is checked
            // after the addition, so selecting the first filter reports true.
            if (isSelected) {
                // The count reported is taken from the same items just written to state.
                sendQuickFiltersAnalytics(
                    quickFilterName = quickFilterName,
                    isOnlyOneApplied = newQuickFilters.selectedFilters.size == 1,
                    displayItems = displayItems
                )
            }
        }
    }

    fun onRecipeClicked(recipe: Recipe) {
        // A one-off event is used so that the navigation request is delivered as a single event.
        mutableEvents.send(UiEvent.OpenRecipeDetailsScreen(recipe))
    }

    fun refreshRecipes() {
        // Reloading is handed to RecipesRefresh together with this view model's interactor.
        RecipesRefresh.refresh(recipesInteractor = recipesInteractor)
    }

    fun onClearQuickFiltersClicked() {
        val oldContainer = uiState.value.recipeQuickFiltersContainer ?: return

        viewModelScope.launch {
            // Only the selection is cleared; the filter list stays, so the header is still built
            // above the full recipe list.
            val newContainer = oldContainer.copy(selectedFilters = emptySet())
            // Rebuilds the items until the state is swapped without a concurrent change
            while (true) {
                val oldValue = uiState.value
                val displayItems = buildDisplayItems(
                    uiState.value.allRecipes,
                    newContainer,
                    uiState.value.isLoading
                )

                if (uiState.compareAndSet(
                        oldValue, oldValue.copy(
                            recipeQuickFiltersContainer = newContainer,
                            displayItems = displayItems
                        )
                    )
                ) {
                    break
                }
            }
        }
    }

    /**
     * displayItems is derived from allRecipes and recipeQuickFiltersContainer by
     * buildDisplayItems. isError stays set until the next success clears it.
     */
    data class UiState(
        val cookName: String,
        val cookImageUrl: String,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val allRecipes: List<Recipe> = emptyList(),
        val recipeQuickFiltersContainer: RecipeQuickFiltersContainer? = null,
        val displayItems: List<RecipeListItem> = emptyList()
    )

    /**
     * These are the one-off events sent through mutableEvents rather than kept in UiState.
     */
    sealed interface UiEvent {
        data class OpenRecipeDetailsScreen(val recipe: Recipe) : UiEvent
    }
}
