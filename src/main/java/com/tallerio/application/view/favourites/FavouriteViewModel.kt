/*
 * Feeds the favourites screen with favourite stores from the repository as LiveData. Two
 * coroutines started at construction keep that data fresh: one reacts to a refresh signal and the
 * other to changes in hidden stores. Deleting a store takes two steps: requestStoreDeletion only
 * emits a confirmation event, and the screen must then call removeFromFavourites to remove the
 * store.
 */
package com.tallerio.application.view.favourites

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Store
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.FavouritesModule
import com.cyvodex.ad.HiddenStoresModule
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.StoreToFavouriteUseCase
import kotlinx.coroutines.launch

@HiltViewModel
class FavouriteViewModel @Inject constructor(
    leafletRepository: LeafletRepository,
    private val refreshDataUseCase: RefreshDataUseCase,
    private val favouritesModule: FavouritesModule,
    private val storeToFavouriteUseCase: StoreToFavouriteUseCase,
    private val hiddenStoresModule: HiddenStoresModule,
) : ViewModel() {

    sealed interface FavouriteEvent {
        data class ShowStoreDeletionConfirmation(val store: Store) : FavouriteEvent
    }

    /**
     * The repository flow is collected in viewModelScope only while this LiveData has active
     * observers, so it is not read while nothing observes the screen.
     */
    val storesResult: LiveData<Result<List<Store>>> =
        leafletRepository.observeFavouriteStores().asLiveData(viewModelScope.coroutineContext)

    private val mutableEvents = SingleLiveEvent<FavouriteEvent>()
    val events: LiveData<FavouriteEvent> = mutableEvents.toLiveData()

    init {
        viewModelScope.launch {
            // The signal is LiveData turned into a Flow, and each value it emits triggers one
            // repository refresh of favourite stores.
            favouritesModule.getRefreshSignal().asFlow().collect {
                leafletRepository.refreshFavouriteStores()
            }
        }
        // Reload data whenever the set of hidden stores changes
        viewModelScope.launch {
            hiddenStoresModule.hiddenStoresFlow.collect { refreshStores() }
        }
    }

    fun requestStoreDeletion(store: Store) {
        mutableEvents.value = FavouriteEvent.ShowStoreDeletionConfirmation(store)
    }

    fun removeFromFavourites(store: Store) {
        // The flag is cleared on the passed object itself, so anything else holding this Store
        // sees it as not favourite before the use case removes it.
        store.isFavourite = false
        storeToFavouriteUseCase.remove(store)
        favouritesModule.notifyChanged()
    }

    fun refreshStores() {
        refreshDataUseCase.refresh()
    }
}
