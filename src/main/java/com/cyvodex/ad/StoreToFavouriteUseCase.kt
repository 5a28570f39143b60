package com.cyvodex.ad

import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.UserAccountRepository
import com.tallerio.application.models.Store
import javax.inject.Inject

/**
 * Follows or unfollows a store: kept locally, and for a signed-in user also in the account. The store's own flag is
 * set and the favourites' refresh signal is posted, which the store screen's state waits for.
 */
class StoreToFavouriteUseCase @Inject constructor(
    private val favouritesModule: FavouritesModule,
    private val userSessionManager: UserSessionManager,
    private val userAccountRepository: UserAccountRepository
) {
    fun execute(store: Store) {
        favouritesModule.addStoreFavourite(store)
        store.isFavourite = true
        favouritesModule.notifyChanged()
        userSessionManager.sessionFlow.replayCache.firstOrNull()?.let { userAccountRepository.addFavouriteStore(it.userId, store) }
    }

    fun remove(store: Store) {
        favouritesModule.removeStoreFavourite(store)
        store.isFavourite = false
        favouritesModule.notifyChanged()
        userSessionManager.sessionFlow.replayCache.firstOrNull()?.let { userAccountRepository.removeFavouriteStore(it.userId, store) }
    }

    fun addToFavourites(store: Store) = execute(store)

    fun removeFromFavourites(store: Store) = remove(store)
}
