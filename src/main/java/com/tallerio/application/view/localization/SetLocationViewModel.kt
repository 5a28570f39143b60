/*
 * Turns either the device's current location or a picked Place into a Localization, stores it
 * through the set interactor, and reports the outcome to the screen. ViewState mirrors the stored
 * localization, which init feeds from the localization flow, plus two progress flags. One-off
 * prompts and errors travel separately through a buffered channel exposed as a flow. Automatic
 * detection runs as a single cancellable job on the io dispatcher and geocodes each location it
 * receives. Manual selection first resolves a postal code from the place's coordinates and then
 * fills the street fields from the place's address components.
 */
package com.tallerio.application.view.localization

import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.model.Place
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.RemoveLocalizationInteractor
import com.tallerio.application.data.interactors.SetNewLocalizationInteractor
import com.tallerio.application.data.managers.LocalizationManager
import com.tallerio.application.data.repositories.LocalizationRepository.Localization
import com.cyvodex.ad.AdLogger
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.GetLocalizationFlowInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SetLocationViewModel @Inject constructor(
    private val localizationManager: LocalizationManager,
    private val dispatchersProvider: DispatchersProvider,
    private val setNewLocalizationInteractor: SetNewLocalizationInteractor,
    private val removeLocalizationInteractor: RemoveLocalizationInteractor,
    private val getLocalizationFlowInteractor: GetLocalizationFlowInteractor
) : ViewModel() {

    /**
     * receiveAsFlow hands each event to one collector only, so a prompt or error is consumed once
     * rather than replayed like state; trySend drops an event only if the buffer is already full.
     */
    private val events = Channel<ViewEvent>(Channel.BUFFERED)
    val viewEvents: Flow<ViewEvent> = events.receiveAsFlow()

    /**
     * Starts with no localization until the flow collected in init emits.
     */
    private val state = MutableStateFlow(ViewState(null))
    val viewState: StateFlow<ViewState> = state.asStateFlow()

    /**
     * Set from outside; emitLocationEvent reads it to decide whether a successful save also shows
     * the automatic-location prompt.
     */
    var automaticLocationRequested = false

    init {
        viewModelScope.launch {
            // Collection lives as long as viewModelScope, and each emission replaces only
            // currentLocalization, leaving the progress flags as they are.
            getLocalizationFlowInteractor.execute(Unit).collect { localization ->
                state.update {
                    it.copy(currentLocalization = localization)
                }
            }
        }
    }

    /**
     * Kept so a new detection or cancelLocationRequests can stop the one already running.
     */
    private var automaticLocationJob: Job? = null

    data class ViewState(
        val currentLocalization: Localization?,
        val isAutomaticLocalizationInProgress: Boolean = false,
        val isLoading: Boolean = false
    )

    sealed class ViewEvent {
        object ShowAutomaticLocationPrompt : ViewEvent()
        object ShowLocationError : ViewEvent()
    }

    /**
     * Returns the name of the first address component tagged with the given type, or "" when the
     * place has no components or none matches; a place whose only tagged component is a route
     * yields "" here and the route name from extractStreet.
     */
    private fun extractLocality(place: Place) = place.addressComponents?.asList()?.firstOrNull { addressComponent ->
        addressComponent.types.contains("locality")
    }?.name ?: ""

    private fun extractCountry(place: Place) = place.addressComponents?.asList()?.firstOrNull { addressComponent ->
        addressComponent.types.contains("country")
    }?.name ?: ""

    private fun extractStreet(place: Place) = place.addressComponents?.asList()?.firstOrNull { addressComponent ->
        addressComponent.types.contains("route")
    }?.name ?: ""

    private fun extractStreetNumber(place: Place) = place.addressComponents?.asList()?.firstOrNull { addressComponent ->
        addressComponent.types.contains("street_number")
    }?.name ?: ""

    /**
     * A successful full-address lookup with a null or blank postal code is treated like a failure
     * and falls through to the second lookup, so both lookups can run for one call.
     */
    private suspend fun getPostalCode(
        latitude: Double,
        longitude: Double
    ): Result<String> {
        // First try full address method
        val addressResult = localizationManager.getAddress(latitude, longitude)
        if (addressResult is Result.Success) {
            val postalCode = addressResult.value.postalCode
            if (!postalCode.isNullOrBlank()) {
                return Result.Success(postalCode)
            }
        }

        // Fallback to postal code only method
        val postalCodeResult = localizationManager.getPostalCode(latitude, longitude)
        // Any result that is not Success, whatever its type, becomes a new Error, and the
        // underlying throwable is not carried along.
        return when (postalCodeResult) {
            is Result.Success -> Result.Success(postalCodeResult.value)
            else -> Result.Error(Exception("Failed to get postal code using both methods"))
        }
    }

    /**
     * The trySend result is ignored, so a prompt that cannot be buffered is lost silently.
     */
    private fun emitLocationEvent() {
        if (automaticLocationRequested) {
            events.trySend(ViewEvent.ShowAutomaticLocationPrompt)
        }
    }

    /**
     * The flag is reset here because a cancelled job never reaches its own reset of
     * isAutomaticLocalizationInProgress.
     */
    fun cancelLocationRequests() {
        automaticLocationJob?.cancel()
        state.update {
            it.copy(isAutomaticLocalizationInProgress = false)
        }
    }

    /**
     * Removal runs before the analytics properties are cleared, since both steps share one
     * coroutine.
     */
    fun clearLocation() {
        viewModelScope.launch {
            removeLocalizationInteractor.execute(Unit)
            // Clear all location properties
            AppAnalytics.setLocationProperties(null, null, null)
        }
    }

    fun detectAutomaticLocation() {
        // Cancelling first keeps at most one detection collecting locations at a time.
        automaticLocationJob?.cancel()
        automaticLocationJob = viewModelScope.launch(dispatchersProvider.io()) {
            state.update { it.copy(isAutomaticLocalizationInProgress = true) }
            // Every emitted result is handled in turn; only Success and Error clear the progress
            // flag, and any other result type leaves it set.
            localizationManager.getCurrentLocation().collect { result ->
                when (result) {
                    is Result.Success -> {
                        val currentLocation = result.value
                        val addressResult = localizationManager.getAddress(
                            currentLocation.latitude,
                            currentLocation.longitude
                        )
                        when (addressResult) {
                            is Result.Success -> {
                                val address = addressResult.value
                                // With no postal code nothing is stored, and the user gets
                                // ShowLocationError instead.
                                address.postalCode?.let {
                                    val localization = Localization(
                                        latitude = address.latitude,
                                        longitude = address.longitude,
                                        postalCode = it,
                                        streetNumber = address.subThoroughfare ?: address.featureName ?: "",
                                        streetName = address.thoroughfare ?: "",
                                        cityName = address.locality ?: ""
                                    )
                                    setNewLocalizationInteractor.execute(localization)
                                    emitLocationEvent()

                                    // Track automatic location set
                                    AppAnalytics.trackLocationSetAutomatically(
                                        localization.cityName,
                                        address.countryName,
                                        localization.postalCode
                                    )
                                } ?: run {
                                    events.trySend(ViewEvent.ShowLocationError)
                                    AdLogger.e(Exception("Geocoder returned no address"))
                                }
                            }
                            else -> {
                                // Only Error results carry a throwable to log, but every
                                // non-Success result still shows the error event.
                                if (addressResult is Result.Error) {
                                    AdLogger.e(addressResult.throwable)
                                }
                                events.trySend(ViewEvent.ShowLocationError)
                            }
                        }
                        // Reached after both the stored and the failed address branches, so the
                        // progress flag clears either way.
                        state.update { it.copy(isAutomaticLocalizationInProgress = false) }
                    }
                    is Result.Error -> {
                        events.trySend(ViewEvent.ShowLocationError)
                        state.update { it.copy(isAutomaticLocalizationInProgress = false) }
                        // Here the error event and the flag reset come before logging, unlike the
                        // address branches.
                        AdLogger.e(result.throwable)
                    }
                    else -> {}
                }
            }
        }
    }

    fun onPlaceChanged(place: Place) {
        viewModelScope.launch {
            // A place with no address, or with no coordinates on the next line, is ignored without
            // any event and without touching isLoading.
            if (place.address == null) return@launch
            place.latLng?.let {
                state.update { currentState ->
                    currentState.copy(isLoading = true)
                }
                // The postal code comes from the coordinates, while street number, street and city
                // come from the place's own components, so they may be "" even when the postal
                // code succeeds.
                val postalCodeResult = getPostalCode(it.latitude, it.longitude)
                when (postalCodeResult) {
                    is Result.Success -> {
                        val localization = Localization(
                            latitude = it.latitude,
                            longitude = it.longitude,
                            postalCode = postalCodeResult.value,
                            streetNumber = extractStreetNumber(place),
                            streetName = extractStreet(place),
                            cityName = extractLocality(place)
                        )
                        // Analytics tracking and the prompt follow the save, so they only happen
                        // once the postal code has been resolved.
                        setNewLocalizationInteractor.execute(localization)

                        // Track manual location selection
                        AppAnalytics.trackLocationSetManually(
                            localization.cityName,
                            extractCountry(place),
                            localization.postalCode
                        )
                        emitLocationEvent()
                    }

                    else -> {
                        // One generic exception is logged here because getPostalCode does not pass
                        // the original error along.
                        AdLogger.e(Exception("Failed to download postal code for Place"))
                        events.trySend(ViewEvent.ShowLocationError)
                    }
                }
                // Cleared after both success and failure, so the loading indicator set above never
                // stays on once the postal code lookup returns.
                state.update { currentState ->
                    currentState.copy(isLoading = false)
                }
            }
        }
    }
}
