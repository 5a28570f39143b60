/*
 * Adapts a counts flow into an item flow, emitting one mapped list per upstream value, in order.
 */
package com.tallerio.application.view.shoppinglist.dashboard

import com.cyvodex.ad.ShoppingListCount
import com.cyvodex.ad.ShoppingListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * flow [ShoppingListCount] map to [ShoppingListItem]
 */
class RegisterShoppingListObservableMap(
    private val upstream: Flow<List<ShoppingListCount>>,
    private val viewModel: ShoppingListDashboardViewModel
) : Flow<List<ShoppingListItem>> {

    override suspend fun collect(collector: FlowCollector<List<ShoppingListItem>>) {
        // Upstream is collected only when this flow is collected, and each emission waits until
        // the collector's emit returns.
        upstream.collect { shoppingListCounts ->
            collector.emit(viewModel.mapShoppingListItems(shoppingListCounts))
        }
    }
}
