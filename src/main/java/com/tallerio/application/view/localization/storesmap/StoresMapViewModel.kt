/*
 * Drives a map screen that lists the locations of one store and highlights the selected one. In
 * init, two flows are started. The first combines the successfully loaded store with the device
 * localization: it sets the logo, sends the initial map position once and requests the store's
 * locations. The second combines the observed location list with the selected uid held in saved
 * state, and from them builds the selectable entries and the loading and error flags. State is
 * exposed as LiveData over a MutableStateFlow, and one-off actions go through eventEmitter.
 */
package com.tallerio.application.view.localization.storesmap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.interactors.GetAllStoreLocationsInteractor
import com.tallerio.application.data.model.MapLocation
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Store
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.SelectableSimpleStoreInArea
import com.cyvodex.ad.StoreLocation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class StoresMapViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    localizationRepository: LocalizationRepository,
    leafletRepository: LeafletRepository,
    private val getAllStoreLocationsInteractor: GetAllStoreLocationsInteractor,
    private val refreshDataUseCase: RefreshDataUseCase
) : ViewModel() {
    /**
     * Keys read from SavedStateHandle; only SELECTED_STORE_UID_KEY is also written by this class.
     */
    companion object {
        const val STORE_USABLE_NAME_KEY = "storeUsableName"
        const val STORE_INITIAL_MAP_LOCATION_KEY = "storeInitialMapLocation"
        const val SELECTED_STORE_UID_KEY = "selectedStoreUidKey"
    }

    /**
     * isLocalizationEmpty starts true and stays so until both a localization and a store id are
     * known.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val initialLocationSet: Boolean = false,
        val storeLogoUrl: String? = null,
        val simpleStores: List<SelectableSimpleStoreInArea> = emptyList(),
        val isLocalizationEmpty: Boolean = true
    )

    /**
     * These actions are sent through eventEmitter rather than held in UiState.
     */
    sealed interface SideEffect {
        data class SetInitialLocation(val mapLocation: MapLocation) : SideEffect
        data class OpenStoreDetailsBottomSheet(val uid: Long, val store: Store) : SideEffect
        object Idle : SideEffect
    }

    /**
     * Selects which store getStore loads.
     */
    private val storeUsableName: String = savedStateHandle.requireValue(STORE_USABLE_NAME_KEY)
    /**
     * When this is null, the device localization supplies the first map position.
     */
    private val initialMapLocation: MapLocation? = savedStateHandle.get<MapLocation>(STORE_INITIAL_MAP_LOCATION_KEY)
    /**
     * getStateFlow emits again whenever the key is written, so onStoreSelected and
     * clearSelectedStore feed the second combine in init.
     */
    private val selectedStoreUid: StateFlow<Long?> = savedStateHandle.getStateFlow(SELECTED_STORE_UID_KEY, null)
    private val stateFlow = MutableStateFlow(UiState())
    val state = stateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Keeps the analytics call to one per ViewModel instance.
     */
    private var analyticsSent = false
    /**
     * Null until the first successful store load; onStoreSelected and reportAnalytics depend on
     * it.
     */
    private var selectedStore: Store? = null

    private val eventEmitter = SingleLiveEvent<SideEffect>()
    val events = eventEmitter.toLiveData()

    init {
        // Only successful results pass the filter. combine waits for one value from each flow,
        // then reruns on each new value of either.
        leafletRepository
            .getStore(storeUsableName)
            .filterIsInstance<Result.Success<Store>>()
            .combine(localizationRepository.getLocalizationAsFlow()) { result, localizationValues ->
                setStore(store = result.value)
                applyLocation(localizationValues = localizationValues, storeId = result.value.storeId)
            }.launchIn(viewModelScope)

        // Both a new location result and a changed selection rebuild simpleStores.
        getAllStoreLocationsInteractor.observe().combine(flow = selectedStoreUid) { result, uid ->
            applyStoreListResult(result = result, selectedUid = uid)
        }.launchIn(viewModelScope)
    }

    /**
     * Setting null makes every entry inactive on the next rebuild.
     */
    fun clearSelectedStore() {
        savedStateHandle[SELECTED_STORE_UID_KEY] = null
    }

    fun onStoreSelected(selectableSimpleStoreInArea: SelectableSimpleStoreInArea) {
        // Selection is ignored before the store has loaded, because the bottom sheet event carries
        // the Store.
        val localSelectedStore = this.selectedStore ?: return
        savedStateHandle[SELECTED_STORE_UID_KEY] = selectableSimpleStoreInArea.storeInArea.uid
        eventEmitter.send(
            SideEffect.OpenStoreDetailsBottomSheet(
                uid = selectableSimpleStoreInArea.storeInArea.uid,
                store = localSelectedStore
            )
        )
    }

    private fun setStore(store: Store) {
        selectedStore = store
        stateFlow.update { it.copy(storeLogoUrl = store.logoUrl) }
    }

    /**
     * Runs on every store or localization emission. If either the localization or the store id is
     * missing, the screen is marked empty and no fetch happens.
     */
    private fun applyLocation(
        localizationValues: LocalizationRepository.Localization?,
        storeId: String?
    ) {
        if (localizationValues == null || storeId == null) {
            stateFlow.update {
                it.copy(isLocalizationEmpty = true)
            }
            return
        }
        stateFlow.update {
            // The initial map position is sent only once; later updates only clear the empty flag
            if (!it.initialLocationSet) {
                // A location passed in through saved state takes priority over device coordinates.
                val mapLocation = this.initialMapLocation
                    ?: MapLocation(
                        latitude = localizationValues.latitude,
                        longitude = localizationValues.longitude
                    )

                eventEmitter.send(
                    SideEffect.SetInitialLocation(
                        mapLocation = mapLocation
                    )
                )
                it.copy(
                    initialLocationSet = true,
                    isLocalizationEmpty = false
                )
            } else {
                it.copy(isLocalizationEmpty = false)
            }
        }
        // A fetch is requested on every emission, including ones where only the localization
        // changed. Results arrive through observe() in init.
        getAllStoreLocationsInteractor.execute(parameter = GetAllStoreLocationsInteractor.Params(storeId))
    }

    private fun applyStoreListResult(result: Result<List<StoreLocation>>, selectedUid: Long?) {
        when (result) {
            is Result.Success -> {
                val storeLocations = result.value

                stateFlow.update {
                    it.copy(
                        isLoading = false,
                        isError = false,
                        simpleStores = storeLocations.map { storeLocation ->
                            SelectableSimpleStoreInArea(
                                storeInArea = storeLocation,
                                isActive = selectedUid != null && storeLocation.uid == selectedUid
                            )
                        }
                    )
                }
                // The count sent is the size of the first successful list only.
                reportAnalytics(locations = storeLocations.size)
            }

            is Result.InProgress -> {
                // simpleStores is kept, so the previous list stays while loading.
                stateFlow.update {
                    it.copy(
                        isLoading = true,
                        isError = false
                    )
                }
            }

            is Result.Error -> {
                // The previous list is also kept on error; only the flags change.
                stateFlow.update {
                    it.copy(
                        isLoading = false,
                        isError = true
                    )
                }
            }
        }
    }

    private fun reportAnalytics(locations: Int) {
        if (!analyticsSent) {
            // Falls back to "noData" if the store has not loaded yet.
            val storeName = selectedStore?.name ?: "noData"
            val storeId = selectedStore?.storeId ?: "noData"
            AppAnalytics.trackStoresMapViewOpened(
                storeName,
                storeId,
                locations
            )
            analyticsSent = true
        }
    }

    fun refreshData() {
        // Only delegates; any new data reaches this ViewModel through the observed flows.
        refreshDataUseCase.refresh()
    }
}
