package com.tallerio.application.data.repositories

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class AllStoresFlatMap(
    private val repository: LeafletRepository
) {
    suspend fun flatMapInvoke(collector: FlowCollector<Any?>, value: Unit) {
        // getTallerio is called anew on every trigger, then the whole store map is emitted.
        collector.emitAll(allStoresMap(repository.getTallerio(), repository))
    }
}
