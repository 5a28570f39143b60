package com.tallerio.application.view.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.data.repositories.PreferencesRepository
import com.cyvodex.ad.BaseViewModel2
import com.cyvodex.ad.HiltViewModel
import com.cyvodex.ad.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PreferenceFragmentViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
) : BaseViewModel2() {

    /**
     * Collected through asLiveData in the ViewModel's coroutine context, so each repository change
     * reaches observers as a Unit signal.
     */
    val changeLiveData: LiveData<Unit> =
        preferencesRepository.preferenceChanges.asLiveData(viewModelScope.coroutineContext)

    fun applyTheme(themeKey: String) {
        // Runs in viewModelScope, so a theme change still in progress is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch { preferencesRepository.onThemePreferenceChange(themeKey) }
    }

}
