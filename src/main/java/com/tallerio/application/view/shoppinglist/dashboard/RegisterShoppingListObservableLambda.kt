/*
 * Builds the dashboard's item stream. Each counts list first passes through
 * updateShoppingListCounts and is re-emitted whenever the counts or the refresh flag emit.
 * RegisterShoppingListObservableMap then turns each list into ShoppingListItem values.
 */
package com.tallerio.application.view.shoppinglist.dashboard

import com.cyvodex.ad.ShoppingListCount
import com.cyvodex.ad.ShoppingListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

internal fun ShoppingListDashboardViewModel.registerShoppingListObservable(
    countsSource: Flow<List<ShoppingListCount>>,
    refreshTrigger: Flow<Boolean>
): Flow<List<ShoppingListItem>> {
    // Because combine needs a first value from both flows, nothing reaches the items until
    // refreshTrigger has emitted at least once.
    val shoppingListCountFlow = countsSource.map { shoppingListCounts ->
        updateShoppingListCounts(shoppingListCounts)
    }
    // the flag only triggers a new emission, the counts are passed on unchanged
    return RegisterShoppingListObservableMap(
        combine(shoppingListCountFlow, refreshTrigger) { list, _ -> list },
        this
    )
}
