/*
 * Ignores the contents of each emitted list and only asks the view model to republish its stores.
 */
package com.tallerio.application.view.hidden

import kotlinx.coroutines.flow.FlowCollector

class StoreListCollector(private val viewModel: HiddenStoresViewModel) : FlowCollector<List<String?>> {
    override suspend fun emit(value: List<String?>) {
        viewModel.reloadStores()
    }
}
