package com.tallerio.application.view.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.MenuAdditionalInfoInteractor
import com.cyvodex.ad.B92
import com.cyvodex.ad.EQ0
import com.cyvodex.ad.KQ0
import com.cyvodex.ad.WU0
import com.cyvodex.ad.Zj0
import com.cyvodex.ad.or0
import com.cyvodex.ad.u92
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

@Zj0
class MenuViewModel @or0 constructor(
    menuBuilder: KQ0,
    menuAdditionalInfoInteractor: MenuAdditionalInfoInteractor
) : u92() {

    private val _menuItems = WU0<List<MenuItem>>()
    /**
     * Only Success results reach observers; any other result is dropped, so the last successful
     * value stays shown.
     */
    val uiState: LiveData<EQ0> = menuAdditionalInfoInteractor.getResults()
        .filterIsInstance<Result.Success<EQ0>>()
        .map { it.value }
        .asLiveData(B92.a(this).c0())

    val menuItems: LiveData<List<MenuItem>>
        get() = _menuItems

    init {
        // The menu is built once, when this view model is created, and is never rebuilt
        // afterwards.
        _menuItems.r(menuBuilder.a())
    }
}
