/*
 * Backs the stores list screen: it exposes the repository's store stream as LiveData and sends
 * one-shot events through a single SingleLiveEvent. Three coroutines start at construction and
 * re-run a store refresh whenever the favourites refresh signal, the favourites flow or the hidden
 * stores flow emits. Toggling a checkbox updates the store, persists the favourite change,
 * refreshes and then posts an event, all off the main thread.
 */
package com.tallerio.application.view.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Store
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.FavouritesModule
import com.cyvodex.ad.HiddenStoresModule
import com.cyvodex.ad.StoreToFavouriteUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class StoresListViewModel @Inject constructor(
    private val leafletRepository: LeafletRepository,
    private val dispatchersProvider: DispatchersProvider,
    private val favouritesModule: FavouritesModule,
    private val refreshDataUseCase: RefreshDataUseCase,
    private val storeToFavouriteUseCase: StoreToFavouriteUseCase,
    private val hiddenStoresModule: HiddenStoresModule,
) : ViewModel() {
    /**
     * Carries both checkbox and navigation events, so observers must handle each StoresListEvent
     * subtype.
     */
    private val _checkboxEvents: SingleLiveEvent<StoresListEvent> =
        SingleLiveEvent<StoresListEvent>()
    val checkboxEvents: LiveData<StoresListEvent>
        get() = _checkboxEvents

    /**
     * Runs in viewModelScope's context, so the stream stops when the view model is cleared.
     */
    val stores = leafletRepository.observeStores().asLiveData(viewModelScope.coroutineContext)

    init {
        // Runs on viewModelScope's default dispatcher, unlike the two io collectors below.
        viewModelScope.launch {
            favouritesModule.getRefreshSignal().asFlow()
                .collect {
                    leafletRepository.refreshStores()
                }
        }
        viewModelScope.launch(dispatchersProvider.io) {
            favouritesModule.getFavouritesFlow().collect {
                leafletRepository.refreshStores()
            }
        }
        viewModelScope.launch(dispatchersProvider.io) {
            hiddenStoresModule.hiddenStoresFlow.collect {
                // Goes through RefreshDataUseCase rather than the repository directly, unlike the
                // other two collectors.
                refreshStores()
            }
        }
    }

    fun onStoreCheckboxChanged(store: Store, isChecked: Boolean) {
        viewModelScope.launch(dispatchersProvider.io) {
            store.isFavourite = isChecked
            if (isChecked) storeToFavouriteUseCase.addToFavourites(store) else storeToFavouriteUseCase.removeFromFavourites(store)
            leafletRepository.refreshStores()
            // Uses postValue, not value, because this runs on the io dispatcher; the event is
            // posted only after the refresh call returns.
            _checkboxEvents.postValue(StoresListEvent.ChangeStoreFavouriteCheckbox(store))
        }
    }

    fun openStore(store: Store) {
        // Assigns value directly, so this must be called on the main thread.
        _checkboxEvents.value = StoresListEvent.NavigateToTallerioFromStore(store.usableName)
    }

    fun refreshStores() {
        refreshDataUseCase.refresh()
    }
}
