/*
 * Gives the menu screen a list of menu items, read once when the ViewModel is built, and a stream
 * of additional menu info built from the interactor's successful results.
 */
package com.tallerio.application.view.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.MenuAdditionalInfoInteractor
import com.cyvodex.ad.MenuAdditionalInfo
import com.cyvodex.ad.MenuItemsProvider
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

@HiltViewModel
class MenuViewModel @Inject constructor(
    menuBuilder: MenuItemsProvider,
    menuAdditionalInfoInteractor: MenuAdditionalInfoInteractor
) : ViewModel() {

    private val _menuItems = MutableLiveData<List<MenuItem2>>()
    /**
     * Only Success results pass the filter, so failures never reach observers; the flow is
     * collected only while uiState has active observers.
     */
    val uiState: LiveData<MenuAdditionalInfo> = menuAdditionalInfoInteractor.results
        .filterIsInstance<Result.Success<MenuAdditionalInfo>>()
        .map { it.value }
        .asLiveData(viewModelScope.coroutineContext)

    val menuItems: LiveData<List<MenuItem2>>
        get() = _menuItems

    init {
        // setValue must run on the main thread, so the ViewModel must be created there; the list
        // is never refreshed afterwards.
        _menuItems.setValue(menuBuilder.getMenuItems())
    }
}
