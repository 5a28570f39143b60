package com.tallerio.application.data.usecases

import com.tallerio.application.data.interactors.GetNearestStoresInteractor
import com.tallerio.application.data.interactors.GetStoreLocationsDictionaryInteractor
import com.tallerio.application.data.interactors.MenuAdditionalInfoInteractor
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.SearchRepository
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.search.SearchConfig
import com.cyvodex.ad.LocalizedSearchConfig
import com.cyvodex.ad.or0
import kotlinx.coroutines.flow.combine

class RefreshDataUseCase @or0 constructor(
    private val leafletRepository: LeafletRepository,
    private val searchRepository: SearchRepository,
    private val localizedSearchConfig: LocalizedSearchConfig,
    private val menuAdditionalInfoInteractor: MenuAdditionalInfoInteractor,
    private val getStoreLocationsDictionaryInteractor: GetStoreLocationsDictionaryInteractor,
    private val getNearestStoresInteractor: GetNearestStoresInteractor,
    private val settingsModule: SettingsModule,
) {

    /**
     * Emits whenever either flow emits. The search mode is read on each emission, so in
     * stores-only mode search results never affect the status.
     */
    val refreshStatus = combine(leafletRepository.tallerioState, searchRepository.searchResults) { status, searchResult ->
        if (localizedSearchConfig.searchMode == SearchConfig.SearchMode.SEARCH_FROM_STORES_ONLY) {
            status
        } else {
            status.combine(searchResult)
        }
    }

    fun refresh() {
        leafletRepository.refreshTallerio()
        // Skipped in stores-only mode, matching refreshStatus, which ignores search results in
        // that mode.
        if (localizedSearchConfig.searchMode != SearchConfig.SearchMode.SEARCH_FROM_STORES_ONLY) {
            searchRepository.triggerRefresh()
        }
        menuAdditionalInfoInteractor.request(Unit)

        // The store dictionary and nearest stores are only requested when location features are
        // on.
        if (settingsModule.isLocationFeaturesEnabled) {
            getStoreLocationsDictionaryInteractor.request(Unit)
            getNearestStoresInteractor.request(Unit)
        }
    }


}
