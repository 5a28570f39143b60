/*
 * Holds a sorted list of stores in LiveData for the hidden-stores screen. The list is published
 * once at construction, again after each hide or unhide change, and whenever hiddenStoresModule's
 * flow emits, through StoreListCollector calling reloadStores. Each publish reads the list from
 * the StoreCategorySorter singleton, not from the stores just saved.
 */
package com.tallerio.application.view.hidden

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.models.Store
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.HideStoreUseCase
import com.cyvodex.ad.HiddenStoresModule
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.StateLiveData
import com.cyvodex.ad.StoreCategorySorter
import kotlinx.coroutines.launch

@HiltViewModel
class HiddenStoresViewModel
    @Inject constructor(
        private val hiddenStoresModule: HiddenStoresModule,
        private val hideStoreUseCase: HideStoreUseCase,
    ) : ViewModel() {
        private val stores = StateLiveData<List<Store>>()

        init {
            publishStores()

            // Collection lasts until the view model is cleared, when viewModelScope is cancelled.
            viewModelScope.launch {
                hiddenStoresModule.hiddenStoresFlow.collect(StoreListCollector(this@HiddenStoresViewModel))
            }
        }

        internal fun reloadStores() {
            publishStores()
        }

        fun getStores(): LiveData<List<Store>> = stores

        fun unhideAllStores() {
            val storesWithFlags = hiddenStoresModule.takeFlaggedStores()
            hideStoreUseCase.saveAll(storesWithFlags)

            publishStores()
        }

        fun toggleStoreHidden(store: Store) {
            // The flag is flipped on the passed object itself before saving, so the caller's Store
            // instance changes too.
            store.isHidden = !store.isHidden
            hideStoreUseCase.save(store)

            publishStores()
        }

        private fun publishStores() {
            stores.value = StoreCategorySorter.getInstance().getSortedStores()
        }
    }
