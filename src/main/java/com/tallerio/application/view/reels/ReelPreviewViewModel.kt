/*
 * Steps through the data items of a single reel read from saved state, keeping the reel and the
 * current item index in one state flow that the UI observes as LiveData. nextReel and previousReel
 * move the index within the reel's data and save it in the SavedStateHandle. Past either end they
 * emit a navigation event and leave the index unchanged. One-off actions reach the UI through a
 * single-live-event stream: analytics for leaflet reels, and a ShowLeaflet event once the leaflet
 * lookup runs on a background dispatcher and returns a leaflet.
 */
package com.tallerio.application.view.reels

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.model.Reel
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Leaflet
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReelPreviewViewModel
@Inject
constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatchersProvider: DispatchersProvider,
    private val leafletRepository: LeafletRepository,
    ) : ViewModel() {
    companion object {
        /**
         * Public so that whoever opens this screen can store the reel under the same key that is
         * read at construction.
         */
        const val KEY_REEL = "reel"

        private const val KEY_CURRENT_REEL_INDEX = "current_reel_index_key"
    }

    private val reel =
        savedStateHandle.requireValue<Reel<*>>(KEY_REEL)

    // The index is restored from saved state when it is there, and defaults to 0 on a first open.
    private val uiStateFlow =
        MutableStateFlow(
            UiState(
                reel = reel,
                currentReelDataIndex = savedStateHandle.get<Int>(KEY_CURRENT_REEL_INDEX) ?: 0,
            ),
        )
    val uiState = uiStateFlow.asLiveData(viewModelScope.coroutineContext)

    private val mutableEvents = SingleLiveEvent<Event>()
    val events: LiveData<Event> = mutableEvents.toLiveData()

    fun nextReel() {
        val index = uiStateFlow.value.currentReelDataIndex + 1

        // With 3 data items at index 2, index becomes 3, which equals the size, so a
        // NavigateToNextReel event is sent and the stored index stays at 2.
        if (index == reel.data.size) {
            mutableEvents.send(Event.NavigateToNextReel)
        } else {
            // The index is persisted so it survives process death.
            uiStateFlow.update {
                savedStateHandle[KEY_CURRENT_REEL_INDEX] = index
                it.copy(
                    currentReelDataIndex = index,
                )
            }

            // This runs after the update, so the analytics event carries the new index.
            sendReelOpenedAnalytics()
        }
    }

    fun previousReel() {
        val index = uiStateFlow.value.currentReelDataIndex - 1

        // At index 0 this gives -1, so the screen asks to go to the previous reel instead of
        // changing its own index.
        if (index < 0) {
            mutableEvents.send(Event.NavigateToPreviousReel)
        } else {
            // The index is persisted so it survives process death.
            uiStateFlow.update {
                savedStateHandle[KEY_CURRENT_REEL_INDEX] = index
                it.copy(
                    currentReelDataIndex = index,
                )
            }

            sendReelOpenedAnalytics()
        }
    }

    // Only leaflet reels produce an analytics event; for any other reel type this does nothing.
    fun sendReelOpenedAnalytics() {
        val uiState = uiStateFlow.value
        val reel = uiState.reel

        if (reel is Reel.LeafletReel) {
            mutableEvents.send(
                Event.SendReelOpenedAnalytics(
                    reel = reel,
                    currentReelDataIndex = uiState.currentReelDataIndex,
                ),
            )
        }
    }

    fun onShowLeafletClicked() {
        // The state is read before the coroutine starts, so the lookup uses the item shown at
        // click time even if the index changes meanwhile.
        val uiState = uiStateFlow.value
        val reel = uiState.reel

        if (reel is Reel.LeafletReel) {
            viewModelScope.launch(dispatchersProvider.default) {
                val leafletId = reel.data[uiState.currentReelDataIndex].leafletId
                val leaflet = leafletRepository.getLeafletById(leafletId)

                if (leaflet != null) {
                    // postValue is used because this runs on the default dispatcher, off the main
                    // thread; when no leaflet is found, no event is emitted.
                    mutableEvents.postValue(
                        Event.ShowLeaflet(
                            leaflet = leaflet,
                            reel = reel,
                            currentReelDataIndex = uiState.currentReelDataIndex,
                        ),
                    )
                }
            }
        }
    }

    sealed interface Event {
        data object NavigateToNextReel : Event

        data object NavigateToPreviousReel : Event

        data class SendReelOpenedAnalytics(
            val reel: Reel.LeafletReel,
            val currentReelDataIndex: Int,
        ) : Event

        data class ShowLeaflet(
            val leaflet: Leaflet,
            val reel: Reel.LeafletReel,
            val currentReelDataIndex: Int,
        ) : Event
    }

    data class UiState(
        val reel: Reel<*>,
        val currentReelDataIndex: Int,
    )
}
