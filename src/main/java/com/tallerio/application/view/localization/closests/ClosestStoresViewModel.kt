/*
 * Drives the closest-stores screen by loading one store, pairing it with the device localization
 * and requesting that store's locations near that point from GetStoresInAreaInteractor. Results
 * come back through the interactor's observe flow rather than as a return value, and are folded
 * into one UiState exposed as LiveData. Each emission of refreshRelay restarts the
 * store-and-localization pipeline, so both init and onRefreshClicked start loading by emitting
 * into it. currentStore is written by that pipeline and later read for analytics and for the
 * bottom-sheet event.
 */
package com.tallerio.application.view.localization.closests

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.interactors.GetStoresInAreaInteractor
import com.tallerio.application.data.model.MapLocation
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Store
import com.tallerio.application.view.localization.storesmap.model.StoreMapBottomSheetData
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.StoreInArea
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class ClosestStoresViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    localizationRepository: LocalizationRepository,
    leafletRepository: LeafletRepository,
    private val getStoresInAreaInteractor: GetStoresInAreaInteractor,
    private val refreshDataUseCase: RefreshDataUseCase,
): ViewModel() {

    /**
     * isLocalizationEmpty starts true, so the screen assumes no location until both a localization
     * and a store id have arrived.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val storeLogoUrl: String? = null,
        val storesInArea: List<StoreInArea> = emptyList(),
        val isLocalizationEmpty: Boolean = true,
    )

    private val uiState = MutableStateFlow(UiState())
    val uiStateLiveData: LiveData<UiState> = uiState.asLiveData(viewModelScope.coroutineContext)

    sealed interface Event {
        object OpenLocationSettings : Event
        data class OpenStoreDetailsBottomSheet(val bottomSheetData: StoreMapBottomSheetData, val store: Store) : Event
        data class OpenStoresMap(val storeUsableName: String) : Event
    }

    private val eventsRelay = SingleLiveEvent<Event>()
    val events = eventsRelay.toLiveData()

    /**
     * One buffer slot lets tryEmit succeed without suspending, and replay = 1 hands the last
     * refresh to a collector that subscribes after the emit.
     */
    private val refreshRelay = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)

    private lateinit var currentStore: Store

    private val storeUsableName: String = savedStateHandle.requireValue<String>(STORE_USABLE_NAME_KEY)
    private var analyticsTracked = false

    init {
        // Every refresh reloads the current store and combines it with the latest localization
        refreshRelay
            .flatMapLatest {
                // flatMapLatest cancels the previous store request on every refresh, and only
                // Success results of getStore pass, so the store lookup's loading and error states
                // never reach the UI; combine re-runs the lambda whenever either the store or the
                // localization emits.
                leafletRepository.getStore(storeUsableName)
                    .filterIsInstance<Result.Success<Store>>()
                    .combine(localizationRepository.getLocalizationAsFlow()) { storeResult, localization ->
                        setCurrentStore(storeResult.value)
                        // The store is set before fetching, so currentStore matches the id that
                        // was requested.
                        fetchStoresForLocalization(localization, storeResult.value.storeId)
                    }
            }
            .launchIn(viewModelScope)

        // Requests made through execute report back here, so this flow must be observed for the
        // list to update.
        getStoresInAreaInteractor.observe()
            .onEach(::handleStoresInAreaResult)
            .launchIn(viewModelScope)

        // Starts the first load; without it nothing runs until the user refreshes.
        refreshRelay.tryEmit(Unit)
    }

    private fun setCurrentStore(store: Store) {
        currentStore = store
        uiState.update { state ->
            state.copy(
                storeLogoUrl = store.logoUrl
            )}
    }

    private fun fetchStoresForLocalization(localization: LocalizationRepository.Localization?, storeId: String?) {
        // Both values are needed to build the request; if either is null, the list is cleared and
        // the screen is marked as having no localization.
        if (localization != null && storeId != null) {
            uiState.update { state ->
                state.copy(
                    isLocalizationEmpty = false
                )
            }
            getStoresInAreaInteractor.execute(
                GetStoresInAreaInteractor.Params(
                    MapLocation(localization.latitude, localization.longitude),
                    listOf(storeId),
                )
            )
        } else {
            uiState.update { state ->
                state.copy(
                    storesInArea = emptyList(),
                    isLocalizationEmpty = true,
                )
            }
        }
    }

    private fun handleStoresInAreaResult(result: Result<Map<String, List<StoreInArea>>>) {
        when(result) {
            is Result.Success -> uiState.update {
                // Merges every group in the map into one list in ascending distance, so groups
                // with distances [5, 1] and [3] become [1, 3, 5].
                val storesInArea = result.value.values.flatten().sortedBy { store -> store.distance }
                // update may run its lambda more than once under contention; the analyticsTracked
                // flag keeps the event to a single send.
                trackLocationsNearest(storesInArea.size)
                it.copy(isLoading = false, isError = false, storesInArea = storesInArea)
            }
            is Result.InProgress -> uiState.update { it.copy(isLoading = true, isError = false) }
            is Result.Error -> uiState.update { it.copy(isLoading = false, isError = true) }
        }
    }

    // Reported only once per view model
    private fun trackLocationsNearest(size: Int) {
        if (!analyticsTracked) {
            // A null store id is reported as the literal noData.
            val storeId = currentStore.storeId ?: "noData"
            AppAnalytics.trackNearestStoresOpened(
                storeUsableName,
                storeId,
                size
            )
            analyticsTracked = true
        }
    }

    fun openLocationSettings() = eventsRelay.send(Event.OpenLocationSettings)

    fun onStoreInAreaClicked(storeInArea: StoreInArea) {
        // address joins "route streetNumber" and "postCode city", trims each part and drops empty
        // ones, so route Main St, number 12 and empty postCode and city give Main St 12; storeName
        // reuses storeUsableName.
        eventsRelay.send(Event.OpenStoreDetailsBottomSheet(
            StoreMapBottomSheetData(
                uid = storeInArea.uid,
                storeUsableName = storeUsableName,
                storeName = storeUsableName,
                address = listOf("${storeInArea.route} ${storeInArea.streetNumber}".trim(), "${storeInArea.postCode} ${storeInArea.city}".trim())
                    .filter { it.isNotEmpty() }.joinToString(", "),
                latitude = storeInArea.latitude,
                longitude = storeInArea.longitude,
                openingHours = storeInArea.openHour,
                additionalInfo = StoreMapBottomSheetData.AdditionalInfo(
                    locationId = storeInArea.locationId,
                    city = storeInArea.city,
                    country = storeInArea.country,
                    postalCode = storeInArea.postCode,
                    route = storeInArea.route,
                    routeNumber = storeInArea.streetNumber,
                ),
            ),
            currentStore,
        ))
    }

    fun onMapClicked() {
        eventsRelay.send(Event.OpenStoresMap(storeUsableName))
    }

    fun onRefreshClicked() {
        // Asks the use case to refresh first, then re-emits so the pipeline reloads the store and
        // localization.
        refreshDataUseCase.refresh()
        refreshRelay.tryEmit(Unit)
    }

    companion object {
        /**
         * Saved-state key under which the store usable name is read when the view model is
         * created.
         */
        const val STORE_USABLE_NAME_KEY = "storeUsableName"
    }
}
