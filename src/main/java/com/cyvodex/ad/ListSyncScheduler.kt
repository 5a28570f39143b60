package com.cyvodex.ad

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/** Runs a sync of the shopping lists with the remote store after a delay, off the main thread. */
@Singleton
class ListSyncScheduler @Inject constructor(
    private val shoppingListRepository: ShoppingListRepository,
    private val shoppingListPrefs: ShoppingListPrefs
) {
    fun schedule(delayMillis: Long) {
        Completable.timer(delayMillis, TimeUnit.MILLISECONDS, Schedulers.io())
            .andThen(Completable.defer { shoppingListRepository.syncShoppingLists(shoppingListPrefs.getDefaultListName()) })
            .subscribe({}, { Timber.e(it, "Shopping list sync failed") })
    }
}
