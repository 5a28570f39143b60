/*
 * Turns the repository's localization flow into a one-field UI state for views. init starts a
 * coroutine in viewModelScope that collects getLocalizationAsFlow until the ViewModel is cleared.
 * The StateFlow is exposed as LiveData, so observers get the latest name, starting from an empty
 * one.
 */
package com.tallerio.application.view.localization

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.data.repositories.LocalizationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LocationBarViewModel @Inject constructor(
    private val localizationRepository: LocalizationRepository,
) : ViewModel() {


    private val mutableState = MutableStateFlow(UiState())
    val state = mutableState.asLiveData(viewModelScope.coroutineContext)

    init {
        with(viewModelScope) {
            launch {
                localizationRepository.getLocalizationAsFlow().collect { localization ->
                    mutableState.update {
                        // A null localization maps to an empty string, so the state's name is
                        // never null.
                        it.copy(
                            currentLocalizationName = localization?.fullAddress ?: ""
                        )
                    }
                }
            }

        }
    }

    data class UiState(
        val currentLocalizationName: String = "",
    )
}
