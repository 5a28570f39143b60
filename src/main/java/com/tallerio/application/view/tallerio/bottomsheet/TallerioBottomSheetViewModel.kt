/*
 * Backs a bottom sheet listing leaflets for one id, loaded as groups or as one store's leaflets
 * according to a DataSource taken from SavedStateHandle. Each refresh() emits into a one-slot
 * replay flow, and tallerioLiveData switches to a fresh repository flow on every trigger while it
 * is observed. The first successful non-empty GROUPS result sends an opened event, and
 * onTallerioChanged sends a closed event from the current value. Both sent flags live in
 * SavedStateHandle, so each is sent once per saved state. Leaflet taps go out as one-shot events.
 */
package com.tallerio.application.view.tallerio.bottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData

import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Leaflet
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.SingleLiveEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class TallerioBottomSheetViewModel @Inject constructor(
    private val leafletRepository: LeafletRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val eventLiveData = SingleLiveEvent<Event>()

    /**
     * The id and data source are required arguments, and construction throws
     * IllegalArgumentException if either is absent.
     */
    private val sourceId = savedStateHandle.get<String>(ID_KEY) ?: throw IllegalArgumentException("Missing param")
    private val dataSource = savedStateHandle.get<DataSource>(DATA_SOURCE_KEY) ?: throw IllegalArgumentException("Missing param")
    private val storeUsableName = savedStateHandle.get<String?>(STORE_USABLE_NAME_KEY)

    private var openedSent = savedStateHandle.get<Boolean>(OPENED_ANALYTICS_KEY) ?: false
    private var closedSent = savedStateHandle.get<Boolean>(CLOSED_ANALYTICS_KEY) ?: false
    /**
     * A replay of one holds the trigger emitted in init until tallerioLiveData gains its first
     * collector, so the initial load is not dropped.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>(1)

    enum class DataSource {
        GROUPS, STORE
    }

    /**
     * flatMapLatest cancels the previous repository flow on each new trigger, so only the latest
     * load keeps emitting.
     */
    val tallerioLiveData: LiveData<Result<List<Leaflet>>> = refreshTrigger.flatMapLatest {
        flowOf(dataSource).flatMapLatest { dataSource ->
            when (dataSource) {
                DataSource.GROUPS -> {
                    // A non-empty store name narrows the grouped query to that store, while null
                    // and "" both fall back to the plain grouped query.
                    if (!storeUsableName.isNullOrEmpty()) {
                        leafletRepository.getStoreGroupedTallerio(sourceId, storeUsableName)
                    } else {
                        leafletRepository.getGroupedTallerio(sourceId)
                    }
                }
                DataSource.STORE -> leafletRepository.getStoreTallerio(sourceId)
            }
        }.onEach { tallerio ->
            when (tallerio) {
                is Result.Success -> {
                    trackOpenedAnalytics(tallerio.value)
                }
                else -> Unit
            }
        }
    }.asLiveData(viewModelScope.coroutineContext)
    val events: LiveData<Event> get() = eventLiveData

    init {
        // This emits the first trigger, so the initial load starts as soon as tallerioLiveData is
        // observed.
        refresh()
    }

    private fun trackClosedAnalytics(tallerio: List<Leaflet>) {
        // Only GROUPS sources with at least one leaflet are tracked, and the store id and name
        // come from the first leaflet.
        if (!closedSent && dataSource == DataSource.GROUPS && tallerio.isNotEmpty()) {
            AppAnalytics.trackGroupClosed(sourceId, tallerio.size, tallerio[0].storeId, tallerio[0].store.usableName)
            setClosedSent(true)
        }
    }

    private fun trackOpenedAnalytics(tallerio: List<Leaflet>) {
        if (!openedSent && dataSource == DataSource.GROUPS && tallerio.isNotEmpty()) {
            AppAnalytics.trackGroupOpened(sourceId, tallerio.size, tallerio[0].storeId, tallerio[0].store.usableName)
            setOpenedSent(true)
        }
    }

    /**
     * Writing the flag to SavedStateHandle as well as the field keeps it across process
     * recreation, when the field is re-read at construction.
     */
    private fun setClosedSent(sent: Boolean) {
        this.savedStateHandle.set(CLOSED_ANALYTICS_KEY, sent)
        this.closedSent = sent
    }

    private fun setOpenedSent(sent: Boolean) {
        this.savedStateHandle.set(OPENED_ANALYTICS_KEY, sent)
        this.openedSent = sent
    }

    fun openLeaflet(leaflet: Leaflet, position: Int) {
        eventLiveData.value = Event.OpenLeaflet(leaflet, position)
    }

    fun onTallerioChanged() {
        // Uses the value the LiveData holds right now, so nothing is sent before the first load or
        // while the result is not Success.
        val tallerio = tallerioLiveData.value
        if (tallerio is Result.Success) {
            trackClosedAnalytics(tallerio.value)
        }
    }

    fun refresh() {
        refreshTrigger.tryEmit(Unit)
    }

    sealed class Event {
        data class OpenLeaflet(val leaflet: Leaflet, val listPosition: Int) : Event()
    }

    companion object {
        const val ID_KEY = "KEY_ID"
        const val DATA_SOURCE_KEY = "KEY_DATA_SOURCE"
        const val STORE_USABLE_NAME_KEY = "KEY_STORE_USABLE_NAME"
        const val SHOW_DISTANCE_KEY = "KEY_SHOULD_SHOW_DISTANCE"
        private const val OPENED_ANALYTICS_KEY = "KEY_OPENED_ANALYTICS_SEND"
        private const val CLOSED_ANALYTICS_KEY = "KEY_CLOSED_ANALYTICS_SEND"
    }
}
