package com.cyvodex.ad

import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.UserAccountRepository
import com.tallerio.application.models.Store
import javax.inject.Inject

/**
 * Saves a store's hidden flag: locally in [HiddenStoresModule] (which tells the lists through its
 * hidden-stores flow) and, for a signed-in user, in the user's account.
 */
class HideStoreUseCase @Inject constructor(
    private val hiddenStoresModule: HiddenStoresModule,
    private val userAccountRepository: UserAccountRepository,
    private val userSessionManager: UserSessionManager,
) {

    fun save(store: Store) {
        saveAll(listOf(store))
    }

    fun saveAll(stores: List<Store>) {
        if (stores.isEmpty()) return
        stores.forEach { store ->
            if (store.isHidden) hiddenStoresModule.hideStore(store) else hiddenStoresModule.showStore(store)
        }
        hiddenStoresModule.hiddenStoresFlow.tryEmit(stores.map { it.usableName })

        val userId = userSessionManager.sessionFlow.replayCache.firstOrNull()?.userId ?: return
        val (hidden, shown) = stores.partition { it.isHidden }
        if (hidden.isNotEmpty()) userAccountRepository.pushHiddenStoresToRemote(userId)
        if (shown.isNotEmpty()) userAccountRepository.removeHiddenStores(userId, shown)
    }
}
