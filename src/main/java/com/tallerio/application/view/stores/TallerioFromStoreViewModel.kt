/*
 * Keeps a favourite flag for the store named by the saved dataSourceId and toggles that store's
 * favourite membership on click. The flag sits in a MutableStateFlow that the UI sees as LiveData.
 * It is recomputed at construction and on each favourites refresh signal. A click reads the flag,
 * takes the store's first successful result, removes or adds that store, and then refreshes
 * stores.
 */
package com.tallerio.application.view.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.tallerio.application.common.requireValue
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Store
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.FavouritesModule
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.StoreToFavouriteUseCase
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class TallerioFromStoreViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchersProvider: DispatchersProvider,
    private val favouritesModule: FavouritesModule,
    private val storeToFavouriteUseCase: StoreToFavouriteUseCase,
    private val leafletRepository: LeafletRepository
) : ViewModel() {

    /**
     * A non-String value throws ClassCastException here and fails construction.
     */
    private val dataSourceId: String = savedStateHandle.requireValue<Any>("dataSourceId") as String

    data class UiState(
        private val isInFavorites: Boolean = false
    ) {
        fun isFavourite() = isInFavorites
    }

    private val uiStateFlow = MutableStateFlow(UiState())
    /**
     * The LiveData collects in viewModelScope's context while it has active observers.
     */
    private val uiStateLive = uiStateFlow.asLiveData(viewModelScope.coroutineContext)

    init {
        // Each refresh-signal emission re-reads favourite status until viewModelScope is
        // cancelled.
        favouritesModule.getRefreshSignal()
            .asFlow()
            .onEach { observeFavourites() }
            .launchIn(viewModelScope)

        // Status is also read directly so the flag gets set without waiting for a signal.
        observeFavourites()
    }

    val uiState: LiveData<UiState>
        get() = uiStateLive


    private fun observeFavourites() {
        viewModelScope.launch(dispatchersProvider.background()) {
            // Retry until the state is replaced without a concurrent change in between.
            while (true) {
                val current = uiStateFlow.value
                if (uiStateFlow.compareAndSet(
                        current,
                        current.copy(isInFavorites = favouritesModule.isFavouriteName(dataSourceId))
                    )
                ) {
                    break
                }
            }
        }
    }
    fun onFavouriteClicked() {
        viewModelScope.launch(dispatchersProvider.background()) {
            // The flag is captured before the fetch, so the toggle direction follows the flag as
            // it stood at click time.
            val isInFavourites = uiStateFlow.value.isFavourite()

            // If the flow completes with no success, nothing is added or removed, but the refresh
            // still runs.
            @Suppress("UNCHECKED_CAST")
            (FilterIsInstanceFlow(source = leafletRepository.getStore(dataSourceId))
                .firstOrNull() as Result.Success<Store>?)
                ?.let { success ->
                    if (isInFavourites) {
                        storeToFavouriteUseCase.remove(success.value)
                    } else {
                        storeToFavouriteUseCase.execute(success.value)
                    }
                }

            // The flag is not set here. It changes only through observeFavourites, for example
            // when the refresh signal fires.
            leafletRepository.refreshStores()
        }
    }
}
