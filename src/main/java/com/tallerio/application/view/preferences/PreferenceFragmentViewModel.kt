/*
 * Relays the repository's preference-change flow to the UI as LiveData and forwards theme
 * selections to the repository in a coroutine.
 */
package com.tallerio.application.view.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.data.repositories.PreferencesRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PreferenceFragmentViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    val changeLiveData: LiveData<Unit> =
        preferencesRepository.preferenceChanges.asLiveData(viewModelScope.coroutineContext)

    fun applyTheme(themeKey: String) {
        // Launched in viewModelScope, so an unfinished repository call is cancelled if the view
        // model is cleared first.
        viewModelScope.launch { preferencesRepository.onThemePreferenceChange(themeKey) }
    }

}
