/*
 * Drives an onboarding screen where the user picks favourite stores. loadData collects the
 * repository's store stream, puts the configured top stores first, and rebuilds
 * favouriteStoresStates. Clicks and search edit that list, and publishSelected pushes its visible
 * items into the exposed state. Clicks also add or remove the store through the use case. Saving
 * asks the repository to refresh favourites and sends a one-shot NavigateBack event. Clicks need
 * loadData to have delivered stores first, because onStoreClicked looks the store up in that list.
 */
package com.tallerio.application.view.onboargind.onboardingFavouriteStores

import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Store
import com.tallerio.application.modules.SettingsModule
import com.cyvodex.ad.StoreToFavouriteUseCase
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.FavouriteStoreItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingFavouriteStoresViewModel @Inject constructor(
    private val leafletRepository: LeafletRepository,
    private val addStoreToFavouriteUseCase: StoreToFavouriteUseCase,
    private val settingsModule: SettingsModule,
    private val refreshDataUseCase: RefreshDataUseCase
) : ViewModel() {

    sealed class Event {
        object NavigateBack : Event()
    }

    data class ViewState(
        val storeItems: List<FavouriteStoreItem>,
        val isLoading: Boolean = true,
        val showError: Boolean = false
    )

    /**
     * Starts with no items and isLoading true, so the screen shows loading until the first result
     * arrives.
     */
    private val _state = MutableStateFlow(
        ViewState(
            storeItems = listOf()
        )
    )
    val state = _state.asStateFlow()

    private fun publishSelected() {
        _state.update { state ->
            state.copy(storeItems = filterFavourites())
        }
    }

    /**
     * Each new store emission rebuilds every item with visible set to true, which drops any search
     * filter applied before it.
     */
    private fun filterFavourites() = favouriteStoresStates.filter { it.visible }

    /**
     * The channel is buffered, so trySend in onSaveClicked can queue the event without suspending,
     * and receiveAsFlow hands each event to a single collector.
     */
    private val _eventsChannel = Channel<Event>(Channel.BUFFERED)
    val eventFlow = _eventsChannel.receiveAsFlow()
    private var favouriteStoresStates = emptyList<FavouriteStoreItem>()
    private var stores = emptyList<Store>()

    /**
     * Prioritizes top stores from onboarding top stores list at the beginning of the list.
     */
    private fun prioritizeTopStores(stores: List<Store>): List<Store> {
        val topStoreIds = settingsModule.onboardingTopStores.map { it.trim() }

        // Example: topStoreIds ["b","a"] and stores [a,c,b] give topStores [a,b] and rest [c], so
        // the result is [b,a,c].
        val (topStores, rest) = stores.partition { topStoreIds.contains(it.storeId) }

        val sortedTopStores = topStores.sortedWith { a, b ->
            topStoreIds.indexOf(a.storeId).compareTo(topStoreIds.indexOf(b.storeId))
        }

        // compareValues orders a null storeId before any non-null one.
        val sortedRest = rest.sortedWith { a, b ->
            compareValues(a.storeId, b.storeId)
        }

        return sortedTopStores + sortedRest
    }

    fun onStoreClicked(favouriteStoreItem: FavouriteStoreItem) {
        viewModelScope.launch {
            // If stores are not loaded yet or no store has this id, the click changes nothing.
            stores.firstOrNull { it.storeId == favouriteStoreItem.storeId }?.let { store ->
                if (favouriteStoreItem.isFavourite) {
                    addStoreToFavouriteUseCase.removeFromFavourites(store)
                } else {
                    addStoreToFavouriteUseCase.addToFavourites(store)
                }

                favouriteStoresStates =
                    favouriteStoresStates.map {
                        // The match uses data-class equality, so the clicked item must equal the
                        // stored one field for field. Its old isFavourite is then flipped.
                        if (it == favouriteStoreItem) it.copy(isFavourite = !it.isFavourite) else it
                    }

                publishSelected()
            }
        }
    }

    fun loadData() {
        viewModelScope.launch {
            // The collection runs until viewModelScope is cancelled, and each loadData call starts
            // another collector.
            leafletRepository.observeStores().collect { result ->
                if (result is Result.Success) {
                    stores = prioritizeTopStores(result.value)
                    // A null storeId becomes an empty string. indexOf returns the first equal
                    // store, so duplicate stores share one position.
                    favouriteStoresStates = stores.map { store ->
                        FavouriteStoreItem(
                            storeId = store.storeId ?: "",
                            title = store.visibleName,
                            position = stores.indexOf(store),
                            isFavourite = store.isFavourite,
                            thumbmailUrl = store.logoUrl,
                            visible = true
                        )
                    }
                    _state.update {
                        it.copy(
                            storeItems = favouriteStoresStates,
                            isLoading = false,
                            showError = false
                        )
                    }
                }

                // Keeps the current items on screen while the loading flag is raised.
                if (result is Result.InProgress) {
                    _state.update {
                        it.copy(
                            storeItems = favouriteStoresStates,
                            isLoading = true,
                            showError = false
                        )
                    }
                }

                // On error the last loaded items stay visible alongside the error flag.
                if (result is Result.Error) {
                    _state.update {
                        it.copy(
                            storeItems = favouriteStoresStates,
                            isLoading = false,
                            showError = true
                        )
                    }
                }
            }
        }
    }

    fun onSaveClicked() {
        leafletRepository.refreshFavouriteStores()

        _eventsChannel.trySend(Event.NavigateBack)
    }

    fun onRefreshClicked() {
        refreshDataUseCase.refresh()
    }

    fun onSearchTextChanged(newText: String) {
        viewModelScope.launch {
            favouriteStoresStates.forEach {
                // Mutates each item in place. Blank text shows every item; otherwise a
                // case-insensitive substring match is used, so "mar" keeps "Market".
                it.visible = newText.isBlank() or it.title.contains(
                    newText,
                    ignoreCase = true
                )
            }
            publishSelected()
        }
    }
}
