package com.tallerio.application.data.repositories

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class AllTallerioFlatMap(
    private val repository: LeafletRepository
) {
    /**
     * Each upstream value re-emits all of allTallerio, suspending until that flow completes.
     */
    suspend fun flatMapInvoke(collector: FlowCollector<Any?>, value: Unit) {
        collector.emitAll(allTallerio(repository))
    }
}
