package com.tallerio.application.data.repositories

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FavouriteStoresFlatMap(
    private val repository: LeafletRepository
) {
    suspend fun flatMapInvoke(collector: FlowCollector<Any?>, value: Unit) {
        // getTallerio is called anew on every trigger, then the whole favourites map is emitted.
        collector.emitAll(favouriteStoresMap(repository.getTallerio(), repository))
    }
}
