/*
 * Holds the screen state for recipes that match a search term read from saved state. At
 * construction it starts collecting the search interactor's result stream and then starts the
 * search. Each InProgress, Error or Success result is folded into a UiState that is exposed as
 * LiveData. Recipe taps are sent as navigation events through a SingleLiveEvent, and reloading is
 * handed to the recipes interactor.
 */
package com.tallerio.application.view.recipe.search.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.interactors.GetRecipeSearchResultInteractor
import com.tallerio.application.data.interactors.RecipesInteractor
import com.tallerio.application.data.model.Recipe
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.refreshRecipes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class RecipeSearchResultViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val recipesInteractor: RecipesInteractor,
    getRecipeSearchResultInteractor: GetRecipeSearchResultInteractor,
) : ViewModel() {
    /**
     * Read once at construction under SEARCH_TERM_KEY. The same value seeds UiState, is passed to
     * the search and is sent with analytics.
     */
    private val searchTerm: String = savedStateHandle.requireValue(SEARCH_TERM_KEY)

    private val mutableUiState = MutableStateFlow(UiState(searchTerm))
    val uiState = mutableUiState.asLiveData(viewModelScope.coroutineContext)

    private val navigationEventsSource = SingleLiveEvent<Event>()
    val navigationEvents = navigationEventsSource.toLiveData()

    init {
        // Collection is launched in viewModelScope before execute is called and stops when the
        // ViewModel is cleared.
        getRecipeSearchResultInteractor.observe()
            .onEach(::handleRecipeResult)
            .launchIn(viewModelScope)

        getRecipeSearchResultInteractor.execute(
            searchTerm
        )
    }

    private fun handleRecipeResult(result: Result<List<Recipe>>) {
        // Error and InProgress keep the previous recipeList, so old results stay in the state
        // after a failure. Only Success replaces the list.
        when (result) {
            is Result.Error -> mutableUiState.update {
                it.copy(
                    isLoading = false,
                    isError = true,
                )
            }

            is Result.InProgress -> mutableUiState.update {
                it.copy(
                    isLoading = true,
                    isError = false,
                )
            }

            is Result.Success -> {
                // This runs on every Success emission and reports the number of recipes returned,
                // for example 0 for an empty result.
                AppAnalytics.trackRecipeSearch(searchTerm, result.value.size)
                mutableUiState.update {
                    it.copy(
                        isLoading = false,
                        isError = false,
                        recipeList = result.value,
                    )
                }
            }
        }
    }

    sealed interface Event {
        data class OpenRecipeDetails(val recipe: Recipe) : Event
    }

    data class UiState(
        val searchTerm: String,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val recipeList: List<Recipe> = emptyList(),
    )

    fun openRecipeDetails(recipe: Recipe) {
        navigationEventsSource.send(Event.OpenRecipeDetails(recipe))
    }

    fun reloadRecipes() {
        recipesInteractor.refreshRecipes()
    }

    companion object {
        const val SEARCH_TERM_KEY = "searchTerm"
    }
}
