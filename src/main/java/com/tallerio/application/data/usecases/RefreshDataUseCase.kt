/*
 * Starts a refresh of leaflets, search data, menu info and, when enabled, store locations, and
 * exposes one status for leaflets plus search. refreshStatus and refresh() both check whether the
 * search mode is stores-only. In that mode no search refresh is requested, and the status ignores
 * search results. Otherwise the leaflet result is merged with the search result through the
 * private combine extension.
 */
package com.tallerio.application.data.usecases

import com.tallerio.application.data.interactors.GetNearestStoresInteractor
import com.tallerio.application.data.interactors.GetStoreLocationsDictionaryInteractor
import com.tallerio.application.data.interactors.MenuAdditionalInfoInteractor
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.SearchRepository
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.search.SearchConfig
import com.cyvodex.ad.LocalizedSearchConfig
import javax.inject.Inject
import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet
import kotlinx.coroutines.flow.combine

class RefreshDataUseCase @Inject constructor(
    private val leafletRepository: LeafletRepository,
    private val searchRepository: SearchRepository,
    private val localizedSearchConfig: LocalizedSearchConfig,
    private val menuAdditionalInfoInteractor: MenuAdditionalInfoInteractor,
    private val getStoreLocationsDictionaryInteractor: GetStoreLocationsDictionaryInteractor,
    private val getNearestStoresInteractor: GetNearestStoresInteractor,
    private val settingsModule: SettingsModule,
) {

    /**
     * Emits again whenever either flow emits, once both have produced a value. The search mode is
     * read on each emission.
     */
    val refreshStatus = combine(leafletRepository.tallerioState, searchRepository.getSearchResults()) { status, searchResult ->
        if (localizedSearchConfig.searchMode == SearchConfig.SearchMode.SEARCH_FROM_STORES_ONLY) {
            status
        } else {
            status.combine(searchResult)
        }
    }

    fun refresh() {
        leafletRepository.refreshTallerio()
        // Skipped in stores-only mode, matching refreshStatus, which then ignores search results.
        if (localizedSearchConfig.searchMode != SearchConfig.SearchMode.SEARCH_FROM_STORES_ONLY) {
            searchRepository.triggerRefresh()
        }
        menuAdditionalInfoInteractor.request(Unit)

        // The store-location requests run only while location features are enabled in settings.
        if (settingsModule.isLocationFeaturesEnabled) {
            getStoreLocationsDictionaryInteractor.request(Unit)
            getNearestStoresInteractor.request(Unit)
        }
    }


}

/**
 * The leaflets' status once the search terms are loaded too: an error of either wins, and until
 * both succeed the status stays InProgress.
 */
private fun Result<List<Leaflet>>.combine(searchResult: Result<Unit>): Result<List<Leaflet>> = when {
    this is Result.Error -> this
    searchResult is Result.Error -> searchResult
    // For example, leaflets Success with search InProgress reach the else branch and give
    // InProgress. Leaflets InProgress with search Error give the search error.
    this is Result.Success && searchResult is Result.Success -> this
    else -> Result.InProgress
}
