/*
 * Backs a details screen for one Recipe read from saved state. It turns the recipe's steps into an
 * ordered page list, counts how many known recipes share its cook, and checks whether the shopping
 * list linked by the recipe URL is already saved. Flows started in init feed one MutableStateFlow
 * of UiState, which is exposed as LiveData. One-off navigation and error effects go through a
 * SingleLiveEvent. loadRecipeSteps only calls execute and reads no result: the steps state changes
 * only through the observe() flow collected in init.
 */
package com.tallerio.application.view.recipe.details

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.interactors.RecipeStepsInteractor
import com.tallerio.application.data.interactors.RecipesInteractor
import com.tallerio.application.data.model.Recipe
import com.tallerio.application.data.model.RecipeStep
import timber.log.Timber
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.ShareShoppingListUseCase
import com.cyvodex.ad.ShoppingListIdBySourceIdInteractor
import com.cyvodex.ad.IsShoppingListSavedInteractor
import com.cyvodex.ad.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

@HiltViewModel
class RecipeDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    recipesInteractor: RecipesInteractor,
    private val dispatchersProvider: DispatchersProvider,
    private val recipeStepsInteractor: RecipeStepsInteractor,
    private val shareShoppingListUseCase: ShareShoppingListUseCase,
    private val isSavedShoppingListInteractor: IsShoppingListSavedInteractor,
    private val getShoppingListIdBySourceIdInteractor: ShoppingListIdBySourceIdInteractor
) : ViewModel() {
    /**
     * Read once at construction under RECIPE_KEY, and every handler below works on this same
     * recipe.
     */
    private val recipe = savedStateHandle.requireValue<Recipe>(RECIPE_KEY)

    /**
     * isShoppingListAdded stays null when the recipe has no URL or the check threw, so null means
     * unknown rather than false.
     */
    data class UiState(
        val recipeDetailsViews: List<RecipeDetailsPage> = emptyList(),
        val recipeSteps: List<RecipeStep> = emptyList(),
        val cookRecipesAmount: Int? = null,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isShoppingListAdded: Boolean? = null,
    )

    sealed interface ViewEffect {
        data class OpenShoppingListImportScreen(
            val remoteShoppingListId: String,
            val deepLink: String
        ) : ViewEffect

        data class OpenExistingShoppingList(val shoppingListId: Long) : ViewEffect
        data object ShowShoppingListAddingError : ViewEffect
        data class OpenCookRecipes(val cookId: String, val cookName: String) : ViewEffect
        data class OpenSearchResultScreen(val searchTerm: String) : ViewEffect
        data object GoToRecipeTop : ViewEffect
    }

    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * Collection runs in viewModelScope's context, so it stops when the ViewModel is cleared.
     */
    val uiState: LiveData<UiState> = mutableUiState.asLiveData(viewModelScope.coroutineContext)

    /**
     * Handlers that run on the io dispatcher use postValue, while click handlers on the caller's
     * thread assign value directly.
     */
    private val mutableEvents = SingleLiveEvent<ViewEffect>()
    val events: LiveData<ViewEffect> = mutableEvents.toLiveData()

    init {
        // Observation starts before loadRecipeSteps is called at the end of init, so the steps
        // flow is already collected when that first load is requested.
        recipeStepsInteractor.observe()
            .onEach { result -> handleRecipesResult(result) }
            .launchIn(viewModelScope)

        // InProgress and Error results are dropped here, so cookRecipesAmount keeps its last
        // successful count, or null if there never was one.
        recipesInteractor.observe()
            .filterIsInstance<Result.Success<List<Recipe>>>()
            .onEach {
                handleRecipesSharedData(it.value)
            }
            .launchIn(viewModelScope)
        loadRecipeSteps()
        checkShoppingListState()
        AppAnalytics.trackRecipeChosen(
            recipe.recipeId,
            recipe.title,
            recipe.cookName,
            recipe.cookId,
            recipe.storeId,
            recipe.leafletId
        )

    }

    private suspend fun handleRecipesSharedData(recipes: List<Recipe>) {
        withContext(dispatchersProvider.io()) {
            // The count includes this recipe if it is in the list. For example, if three recipes
            // in the list have the same cookId as this recipe, including itself, the count is 3.
            val cookRecipesAmount = recipes.count { it.cookId == recipe.cookId }
            mutableUiState.update {
                it.copy(cookRecipesAmount = cookRecipesAmount)
            }
        }
    }


    /**
     * Page order is fixed: the header at index 0, one page per step, then the end page. With 2
     * steps the list has 4 pages, so the step on page p is recipeSteps[p - 1].
     */
    private fun buildRecipeDetailsViews(recipeSteps: List<RecipeStep>): List<RecipeDetailsPage> {
        val recipesViews = mutableListOf<RecipeDetailsPage>()

        recipesViews += RecipeDetailsPage.RecipeHeader(recipe)
        recipesViews += recipeSteps.map { RecipeDetailsPage.RecipeStepPage(it) }
        recipesViews += RecipeDetailsPage.RecipeEndPage

        return recipesViews.toList()
    }

    private fun checkShoppingListState() {
        viewModelScope.launch {
            // An empty URL skips parsing and the interactor call entirely.
            if (recipe.urlRecipe.isEmpty()) {
                mutableUiState.update {
                    it.copy(isShoppingListAdded = null)
                }
                return@launch
            }

            try {
                // The last path segment of the URL is taken as the shared list id. If it is null,
                // the !! throws and the catch below resets the state to null.
                val sharedShoppingList = Uri.parse(recipe.urlRecipe).lastPathSegment
                val isUsersShoppingList = isSavedShoppingListInteractor.execute(sharedShoppingList!!)
                mutableUiState.update {
                    it.copy(isShoppingListAdded = isUsersShoppingList)
                }
            } catch (e: Exception) {
                mutableUiState.update {
                    it.copy(isShoppingListAdded = null)
                }
                Timber.e(e)
            }
        }
    }

    private fun handleRecipesResult(result: Result<List<RecipeStep>>) {
        // Error clears both lists, while InProgress only raises the loading flag and leaves any
        // earlier pages on screen.
        when (result) {
            is Result.Error -> mutableUiState.update {
                it.copy(
                    isLoading = false,
                    isError = true,
                    recipeDetailsViews = listOf(),
                    recipeSteps = listOf()
                )
            }
            is Result.InProgress -> mutableUiState.update {
                it.copy(isLoading = true)
            }
            is Result.Success -> mutableUiState.update {
                it.copy(
                    isLoading = false,
                    isError = false,
                    recipeDetailsViews = buildRecipeDetailsViews(result.value),
                    recipeSteps = result.value
                )
            }
        }
    }

    fun onAddToShoppingListClicked() {
        viewModelScope.launch(dispatchersProvider.io()) {
            try {
                val sharedShoppingListId =
                    shareShoppingListUseCase.getDataFromShareUrl(recipe.urlRecipe).await()
                // Both false and null (not yet known or check failed) lead to the import screen;
                // only a confirmed true looks up the local list. If that lookup finds no match, no
                // effect is posted.
                if (mutableUiState.value.isShoppingListAdded != true) {
                    mutableEvents.postValue(
                        ViewEffect.OpenShoppingListImportScreen(sharedShoppingListId, recipe.urlRecipe)
                    )
                } else {
                    // -1 means no local shopping list matches the shared one
                    getShoppingListIdBySourceIdInteractor.execute(sharedShoppingListId)
                        .takeIf { it != -1L }
                        ?.let { usersShoppingList ->
                            mutableEvents.postValue(ViewEffect.OpenExistingShoppingList(usersShoppingList))
                        }
                }
            } catch (e: Exception) {
                // Any failure here, including in getDataFromShareUrl or the id lookup, ends in the
                // error effect.
                Timber.e(e)
                mutableEvents.postValue(ViewEffect.ShowShoppingListAddingError)
            }
        }
    }

    fun onStepClicked(position: Int) {
        val recipeSteps = mutableUiState.value.recipeSteps
        // position is a page index, so it is shifted by one for the header. With 3 steps the pages
        // run 0 to 4: position 0 (header) and position 4 (end page) give null, and nothing is
        // tracked.
        recipeSteps.getOrNull(position - 1)?.let {
            AppAnalytics.trackRecipeStepChosen(
                recipe.recipeId,
                recipe.title,
                recipe.cookName,
                recipe.cookId,
                position,
                recipeSteps.size,
                recipe.storeId,
                recipe.leafletId
            )
        }
    }

    /**
     * Sends the added-to-shopping-list analytics event with the product count, then checks the
     * saved state again so isShoppingListAdded is refreshed.
     */
    fun onRecipeOpened() {
        AppAnalytics.trackRecipeAddedToShoppingList(
            recipe.recipeId,
            recipe.title,
            recipe.cookName,
            recipe.cookId,
            recipe.productList.size,
            recipe.storeId,
            recipe.leafletId
        )
        checkShoppingListState()
    }

    fun onCookRecipesClicked() {
        mutableEvents.value =
            ViewEffect.OpenCookRecipes(recipe.cookId, recipe.cookName)
    }

    fun onTagClicked(tag: String) {
        mutableEvents.value =
            ViewEffect.OpenSearchResultScreen(tag)
    }

    /**
     * Public so the screen can retry after an error; the outcome shows up through
     * handleRecipesResult.
     */
    fun loadRecipeSteps() {
        recipeStepsInteractor.execute(recipe.recipeId)
    }

    fun onGoToRecipeTopClicked() {
        mutableEvents.value = ViewEffect.GoToRecipeTop
    }

    companion object {
        const val RECIPE_KEY = "recipe"
    }
}
