package com.tallerio.application.view.reels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.getRequired
import com.tallerio.application.data.interactors.GetReelsInteractor
import com.tallerio.application.data.model.Reel
import com.cyvodex.ad.BaseViewModel2
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.Zj0
import com.cyvodex.ad.or0
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Zj0
class ReelsViewModel @or0 constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatchersProvider: DispatchersProvider,
    private val getReelsInteractor: GetReelsInteractor,
) : BaseViewModel2() {

    private val currentChannelIdAlias: String = savedStateHandle.getRequired(REEL_ID_KEY)

    /**
     * Restored from saved state, so a recreated model does not jump to the requested reel a second
     * time.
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
    val navigationEvents = _navigationEvents.asLiveData()

    data class UiState(
        val isLoaded: Boolean = false,
        val isError: Boolean = false,
        val reels: List<Reel<*>> = emptyList(),
    )

    init {
        // Loading starts as soon as the model is created, without waiting for the screen.
        getReelsInteractor.request(Unit)
        getReelsInteractor.results.onEach { result ->
            result.onSuccess { reels ->
                _uiState.update { it.copy(isLoaded = true, isError = false, reels = reels) }
                // Jump to the requested reel only once per saved state
                if (!initialRedirectDone) {
                    // Marked done before the lookup, so a reel id missing from the list still
                    // blocks any later redirect.
                    setInitialRedirectDone(true)
                    // indexOfFirst gives -1 when no reel matches, and then no event is sent.
                    val initialPosition = reels.indexOfFirst { it.reelId == currentChannelIdAlias }
                    if (initialPosition != -1) _navigationEvents.send(NavigationEvent.OpenInitialReel(initialPosition))
                }
            }
            // A failure keeps the reels from the last success and only changes the flags.
            result.onFailure { _uiState.update { it.copy(isLoaded = true, isError = true) } }
        }
            .launchIn(viewModelScope)
    }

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
     * reelDataIndex must be inside reel.reelData, and the count reflects the reels from the latest
     * success.
     */
    fun onReelDisplayed(reel: Reel.LeafletReel, reelDataIndex: Int) {
        viewModelScope.launch(dispatchersProvider.io()) {
            AppAnalytics.logReelDisplayed(
                reelsCount = _uiState.value.reels.size,
                leafletIdAliasCount = reel.reelData.size,
                channelId = reel.reelId,
                leafletId = reel.reelData[reelDataIndex].leafletIdAlias
            )
        }
    }

    fun setError() {
        _uiState.update { it.copy(isError = true) }
    }

    fun retry() {
        // If the first load failed, the redirect flag is still false, so a successful retry still
        // opens the requested reel.
        _uiState.update { it.copy(isLoaded = false, isError = false) }
        getReelsInteractor.request(Unit)
    }

    fun onShowLeafletReelClicked(reel: Reel.LeafletReel, reelDataIndex: Int) {
        viewModelScope.launch(dispatchersProvider.io()) {
            AppAnalytics.logShowLeafletReelClicked(
                reelsCount = _uiState.value.reels.size,
                leafletIdAliasCount = reel.reelData.size,
                channelId = reel.reelChannelId,
                leafletId = reel.reelData[reelDataIndex].leafletIdAlias
            )
        }
    }

    companion object {
        private const val INITIAL_REDIRECT_DONE_KEY = "initial_redirect_done_key"
        const val REEL_ID_KEY = "reelId"
    }
}
