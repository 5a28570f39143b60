/*
 * On the IO dispatcher, asks the repository whether the given counts are current and triggers a
 * refresh if they are not.
 */
package com.tallerio.application.view.shoppinglist.dashboard

import com.cyvodex.ad.ShoppingListCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * if repository does not have fresh list, refresh this list
 */
internal suspend fun ShoppingListDashboardViewModel.updateShoppingListCounts(
    shoppingListCounts: List<ShoppingListCount>
): List<ShoppingListCount> = withContext(Dispatchers.IO) {
    // The input list is returned unchanged even when a refresh runs.
    if (!shoppingListRepository.isUpToDate(shoppingListCounts)) {
        shoppingListRepository.refreshCounts()
    }

    shoppingListCounts
}
