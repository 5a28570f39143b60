/*
 * At app start, renames the default shopping list to the name stored in prefs, unless prefs say
 * that was already done. The done flag is set only after the update succeeds, so a failure is just
 * logged and retried at the next start.
 */
package com.cyvodex.ad

import android.app.Application
import timber.log.Timber

/**
 * Gives the default shopping list its localized name once, off the main thread.
 */
class ShoppingListInitializer(
    private val shoppingListRepository: ShoppingListRepository,
    private val shoppingListPrefs: ShoppingListPrefs,
    private val schedulersProvider: SchedulersProvider
) : AppInitializer {
    override fun initialize(application: Application) {
        if (shoppingListPrefs.isDefaultListNameSet()) return
        // The Disposable is discarded, so the update runs to its end on the io scheduler
        // regardless of any lifecycle.
        shoppingListRepository.updateDefaultShoppingListName(shoppingListPrefs.getDefaultListName())
            .subscribeOn(schedulersProvider.io())
            .subscribe({ shoppingListPrefs.markDefaultListNameSet() }, Timber::e)
    }
}
