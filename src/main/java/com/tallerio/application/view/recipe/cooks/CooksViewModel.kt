/*
 * Turns a stream of recipe results into screen state for a list of recipe cooks. From
 * construction, every emission is mapped onto one UiState: loading, error, or success. On success
 * the interactor converts the recipes into cooks. The state is exposed as LiveData, while
 * navigation requests go out as separate events. Selecting a cook logs analytics and emits
 * OpenCookRecipes. refresh only asks for a reload, and its results come back through the same
 * subscription.
 */
package com.tallerio.application.view.recipe.cooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.RecipesInteractor
import com.tallerio.application.data.model.Recipe
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.GetRecipeCooksInteractor
import com.cyvodex.ad.RecipeCook
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.refreshRecipes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@HiltViewModel
public class CooksViewModel @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val recipesInteractor: RecipesInteractor,
    private val getRecipeCooksInteractor: GetRecipeCooksInteractor
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * Collection runs in viewModelScope, and because the source is a StateFlow, a new observer
     * first gets the latest state.
     */
    public val uiStateLiveData: LiveData<UiState> =
        mutableUiState.asLiveData(viewModelScope.coroutineContext)

    private val mutableEvents = SingleLiveEvent<Event>()
    public val events: LiveData<Event> = mutableEvents.toLiveData()

    // Ensures the list-opened analytics event is sent only once.
    private var hasLoaded = false

    /**
     * The subscription lives as long as viewModelScope. onEach handles emissions one at a time, so
     * state updates keep the order of the results.
     */
    init {
        recipesInteractor.observe()
            .onEach(this::handleRecipesResult)
            .launchIn(viewModelScope)
    }

    /**
     * Each branch copies the current state and changes only some fields. For example, InProgress
     * and Error keep the previous recipeCooks, so a failed refresh still leaves the old list in
     * place.
     */
    private suspend fun handleRecipesResult(result: Result<List<Recipe>>) =
        withContext(dispatchersProvider.io) {
            when (result) {
                is Result.InProgress -> {
                    mutableUiState.update { it.copy(isLoading = true) }
                }
                is Result.Error -> mutableUiState.update {
                    it.copy(
                        isLoading = false,
                        isError = true
                    )
                }
                is Result.Success -> {
                    val recipeCooks = getRecipeCooksInteractor.execute(result.value)
                    // Only the first Success is tracked. If it holds 5 cooks, the event is sent
                    // with 5; a later refresh that yields 7 cooks sends nothing.
                    if (hasLoaded.not()) {
                        hasLoaded = true
                        AppAnalytics.trackRecipeCooksListOpened(recipeCooks.size)
                    }
                    mutableUiState.update {
                        it.copy(
                            isLoading = false,
                            isError = false,
                            recipeCooks = recipeCooks
                        )
                    }
                }
            }
        }

    /**
     * The analytics call is made before the event is set, so every selection is logged even if
     * nothing observes events.
     */
    public fun onCookSelected(recipeCook: RecipeCook) {
        AppAnalytics.trackRecipeCookChosen(
            recipeCook.name,
            recipeCook.cookId,
            recipeCook.count
        )

        mutableEvents.value = Event.OpenCookRecipes(recipeCook.cookId, recipeCook.name)
    }

    /**
     * State is not changed here. Any loading, error or success that results arrives through the
     * observe() subscription started in init.
     */
    public fun refresh() {
        recipesInteractor.refreshRecipes()
    }

    public sealed interface Event {
        public data class OpenCookRecipes(val cookId: String, val cookName: String) : Event
    }

    /**
     * The defaults are the state shown before any result arrives: not loading, no error, and an
     * empty list.
     */
    public data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val recipeCooks: List<RecipeCook> = emptyList()
    )
}
