/*
 * Holds the bottom-sheet state for a single store: its details and its weekly opening hours. On
 * creation it reads its arguments from SavedStateHandle and calls refreshData. refreshData either
 * shows a StoreMapBottomSheetData passed in directly or fetches one by uid through the interactor,
 * and publishes loading, data and error flags in one UiState flow exposed as LiveData. The
 * user-action methods read the currently shown data from that state, emit one-off ViewModelEvents
 * through actions for the view to handle, and report analytics.
 */
package com.tallerio.application.view.localization.storesmap

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.R
import com.tallerio.application.api.model.StoreInAreaResponse
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.data.interactors.GetStoreMapBottomSheetDataByUidInteractor
import com.tallerio.application.data.model.MapLocation
import com.tallerio.application.view.localization.storesmap.model.StoreMapBottomSheetData
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.OpeningHourItem
import com.cyvodex.ad.OpeningHoursFormatter
import com.cyvodex.ad.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import android.annotation.SuppressLint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
@SuppressLint("StaticFieldLeak")
class StoreMapBottomSheetViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val interactor: GetStoreMapBottomSheetDataByUidInteractor,
) : ViewModel() {

    companion object {

        /**
         * The caller fills the SavedStateHandle under these keys. Whether UID_KEY or DATA_KEY is
         * present decides which loading path refreshData takes.
         */
        const val DATA_KEY = "key_store_map_bottom_sheet_data"
        const val UID_KEY = "key_store_map_bottom_sheet_uid"
        const val CALLER_KEY = "key_store_map_bottom_sheet_caller"
        const val STORE_ID_KEY = "key_store_map_bottom_sheet_store_id"
        const val STORE_USABLE_NAME_KEY = "key_store_map_bottom_sheet_store_usable_name"

        // Day label resources, in the order of StoreInAreaResponse.dayOfTheWeekList.
        private val DAY_LABEL_IDS: List<Int> = listOf(
            R.string.N4,
            R.string.S4,
            R.string.T4,
            R.string.R4,
            R.string.L4,
            R.string.P4,
            R.string.Q4
        )

        enum class Caller(key: String) {
            MAP_VIEW("mapView"),
            NEAREST_LIST("nearestList")
        }
    }

    sealed interface ViewModelEvent {
        data class OpenClosestStores(
            val uid: Long,
            val storeUsableName: String,
            val mapLocation: MapLocation
        ) : ViewModelEvent

        data class NavigateToLocation(
            val latitude: Double,
            val longitude: Double
        ) : ViewModelEvent
    }

    data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isMapVisible: Boolean = false,
        val storeMapBottomSheetData: StoreMapBottomSheetData? = null,
        val openingHourItems: List<OpeningHourItem> = emptyList()
    )

    /**
     * These are read once at construction. When a uid is present it takes precedence, and any data
     * passed under DATA_KEY is ignored.
     */
    private val uid: Long? = savedStateHandle.get(UID_KEY)
    private val caller: Caller? = savedStateHandle.get(CALLER_KEY)
    private val storeId: String? = savedStateHandle.get(STORE_ID_KEY)
    private val storeUsableName: String? = savedStateHandle.get(STORE_USABLE_NAME_KEY)
    private val initialData: StoreMapBottomSheetData? = savedStateHandle.get(DATA_KEY)


    /**
     * Every update copies the previous state, so fields not named in a copy keep their earlier
     * values.
     */
    private val uiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = uiStateFlow.asLiveData(viewModelScope.coroutineContext)

    private val actionEvents = SingleLiveEvent<ViewModelEvent>()
    val actions: LiveData<ViewModelEvent> = actionEvents.toLiveData()

    /**
     * This block sits after the properties because Kotlin initializes in declaration order. If it
     * were placed higher, refreshData would reach uiStateFlow and uid before they are assigned.
     */
    init {
        refreshData()
    }

    /**
     * Walks the days in dayOfTheWeekList order, not map order, and skips days that are missing
     * from hours or mapped to null. A day's position picks its label from DAY_LABEL_IDS, so the
     * list must not be longer than those seven entries. Example: hours holding only the first and
     * third days yields two items, labelled DAY_LABEL_IDS[0] and DAY_LABEL_IDS[2].
     */
    private fun buildOpeningHourItems(hours: Map<String, String?>): List<OpeningHourItem> {
        val items = mutableListOf<OpeningHourItem>()
        for ((index, day) in StoreInAreaResponse.dayOfTheWeekList.withIndex()) {

            val hour = hours[day] ?: continue
            // A null result from the formatter becomes an empty string, so the day still appears
            // with blank hours text.
            val translatedWeekDay = hour
                .let { OpeningHoursFormatter.formatHours(context, it) }
                .orEmpty()
            OpeningHourItem(DAY_LABEL_IDS[index], translatedWeekDay)
                .let { items.add(it) }
        }
        return items.toList()
    }

    private fun trackStoreView(data: StoreMapBottomSheetData) {
        // Missing arguments are reported as "noData", while a missing caller is sent as an empty
        // string.
        val usableName = storeUsableName ?: "noData"
        val storeId = storeId ?: "noData"
        AppAnalytics.trackSpecificLocationOpened(
            usableName,
            storeId,
            data.additionalInfo.locationId,
            data.additionalInfo.city,
            data.additionalInfo.country,
            data.additionalInfo.postalCode,
            data.additionalInfo.route,
            data.additionalInfo.routeNumber,
            data.storeName,
            data.latitude.toString(),
            data.longitude.toString(),
            caller?.name ?: ""
        )
    }

    /**
     * Does nothing until store data is loaded and has a usable name. The event carries the store's
     * uid and its coordinates wrapped in a MapLocation.
     */
    fun onOpenClosestStores() {
        val storeData = uiStateFlow.value.storeMapBottomSheetData
        storeData?.storeUsableName?.let { storeUsableName ->
            if (storeData != null) {
                actionEvents.send(
                    ViewModelEvent.OpenClosestStores(
                        storeData.uid,
                        storeUsableName,
                        MapLocation(
                            storeData.latitude,
                            storeData.longitude
                        )
                    )
                )
            }
        }
    }

    /**
     * Emits the navigation event first and then reports the drive analytics. It uses the same
     * fallbacks as trackStoreView, except that a missing caller becomes "noData".
     */
    fun onNavigateToLocation() {
        val storeData = uiStateFlow.value.storeMapBottomSheetData
        if (storeData != null) {
            actionEvents.send(
                ViewModelEvent.NavigateToLocation(
                    storeData.latitude,
                    storeData.longitude,
                )
            )
            val usableName = storeUsableName ?: "noData"
            val storeId = storeId ?: "noData"
            AppAnalytics.trackDriveToStore(
                usableName,
                storeId,
                storeData.additionalInfo.locationId,
                storeData.additionalInfo.city,
                storeData.additionalInfo.country,
                storeData.additionalInfo.postalCode,
                storeData.additionalInfo.route,
                storeData.additionalInfo.routeNumber,
                storeData.storeName,
                storeData.latitude.toString(),
                storeData.longitude.toString(),
                caller?.name ?: "noData"
            )
        }
    }

    /**
     * Public, so it can run again after construction, and each call repeats the whole load.
     */
    fun refreshData() {
        // Without a uid, preloaded data is required, and checkNotNull throws IllegalStateException
        // if neither argument was given. Only this path sets isMapVisible to true.
        if (uid == null) {
            val data: StoreMapBottomSheetData = checkNotNull(initialData)
            uiStateFlow.update {
                it.copy(
                    isMapVisible = true,
                    storeMapBottomSheetData = data,
                    openingHourItems = buildOpeningHourItems(data.openingHours)
                )
            }
            trackStoreView(data = data)
        } else {
            // Clears any earlier error and hides the map before the fetch starts. Store data from
            // an earlier load stays in the state.
            uiStateFlow.update {
                it.copy(isLoading = true, isError = false, isMapVisible = false)
            }
            viewModelScope.launch {
                val result: Result<StoreMapBottomSheetData> = interactor.execute(uid)
                result.onSuccess { data ->
                    uiStateFlow.update {
                        it.copy(
                            isLoading = false,
                            storeMapBottomSheetData = data,
                            openingHourItems = buildOpeningHourItems(data.openingHours)
                        )
                    }
                    trackStoreView(data = data)
                }
                // On failure, any earlier storeMapBottomSheetData is kept alongside isError, and
                // no analytics are sent.
                result.onFailure {
                    uiStateFlow.update {
                        it.copy(
                            isLoading = false,
                            isError = true
                        )
                    }
                }
            }
        }
    }
}
