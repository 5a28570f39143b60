/*
 * Loads reels through the interactor and keeps the latest outcome in a state flow, which is
 * exposed as LiveData, while navigation requests go out as events. The collector started in init
 * handles every result, so a retry is answered there too. On the first success after a fresh saved
 * state it also emits OpenInitialReel for the reel whose id matches the saved reelId. The flag for
 * that redirect is kept in SavedStateHandle, so a recreated view model does not jump again.
 * Analytics calls run on the IO dispatcher and read the reel count from the current state.
 */
package com.tallerio.application.view.reels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.interactors.GetReelsInteractor
import com.tallerio.application.data.model.Reel
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReelsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatchersProvider: DispatchersProvider,
    private val getReelsInteractor: GetReelsInteractor,
) : ViewModel() {

    /**
     * Compared against each reel's id to choose the page to open first.
     */
    private val currentChannelIdAlias: String = savedStateHandle.requireValue(REEL_ID_KEY)

    /**
     * Restored from saved state so the initial jump survives recreation; absent means it has not
     * happened yet.
     */
    private var initialRedirectDone = savedStateHandle.get<Boolean>(INITIAL_REDIRECT_DONE_KEY) ?: false

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState
        .asLiveData(viewModelScope.coroutineContext)

    sealed interface NavigationEvent {
        data object NavigateToNextReel : NavigationEvent
        data object NavigateToPreviousReel : NavigationEvent
        data class OpenInitialReel(val index: Int) : NavigationEvent
    }

    private val _navigationEvents = SingleLiveEvent<NavigationEvent>()
    val navigationEvents = _navigationEvents.toLiveData()

    data class UiState(
        val isLoaded: Boolean = false,
        val isError: Boolean = false,
        val reels: List<Reel<*>> = emptyList(),
    )

    init {
        getReelsInteractor.request(Unit)
        getReelsInteractor.results.onEach { result ->
            result.onSuccess { reels ->
                _uiState.update { it.copy(isLoaded = true, isError = false, reels = reels) }
                // Jump to the requested reel only once per saved state
                if (!initialRedirectDone) {
                    setInitialRedirectDone(true)
                    // With reel ids a, b and c and an alias of b, this gives 1. With no match it
                    // gives -1 and no event is sent, but the flag is already set, so later results
                    // never redirect.
                    val initialPosition = reels.indexOfFirst { it.id == currentChannelIdAlias }
                    if (initialPosition != -1) _navigationEvents.send(NavigationEvent.OpenInitialReel(initialPosition))
                }
            }
            // A failure keeps the reels from the last success and only changes the flags.
            result.onFailure { _uiState.update { it.copy(isLoaded = true, isError = true) } }
        }
            .launchIn(viewModelScope)
    }

    /**
     * Writes the saved handle and the field together so both agree after recreation.
     */
    private fun setInitialRedirectDone(initialRedirectDone: Boolean) {
        savedStateHandle[INITIAL_REDIRECT_DONE_KEY] = initialRedirectDone
        this.initialRedirectDone = initialRedirectDone
    }

    fun navigateToNextReel() {
        _navigationEvents.send(NavigationEvent.NavigateToNextReel)
    }

    fun navigateToPreviousReel() {
        _navigationEvents.send(NavigationEvent.NavigateToPreviousReel)
    }

    /**
     * reelDataIndex must be inside reel.data, and the count reflects the reels from the latest
     * success.
     */
    fun onReelDisplayed(reel: Reel.LeafletReel, reelDataIndex: Int) {
        viewModelScope.launch(dispatchersProvider.io()) {
            AppAnalytics.trackReelShown(
                _uiState.value.reels.size,
                reel.data.size,
                reel.id,
                reel.data[reelDataIndex].leafletId
            )
        }
    }

    fun setError() {
        _uiState.update { it.copy(isError = true) }
    }

    fun retry() {
        // isLoaded goes back to false until the collector in init receives the next result and
        // sets it again.
        _uiState.update { it.copy(isLoaded = false, isError = false) }
        getReelsInteractor.request(Unit)
    }

    fun onShowLeafletReelClicked(reel: Reel.LeafletReel, reelDataIndex: Int) {
        viewModelScope.launch(dispatchersProvider.io()) {
            AppAnalytics.trackReelButtonClicked(
                _uiState.value.reels.size,
                reel.data.size,
                reel.channelId,
                reel.data[reelDataIndex].leafletId
            )
        }
    }

    companion object {
        private const val INITIAL_REDIRECT_DONE_KEY = "initial_redirect_done_key"
        const val REEL_ID_KEY = "reelId"
    }
}
