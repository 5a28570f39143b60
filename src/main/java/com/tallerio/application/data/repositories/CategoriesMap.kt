/*
 * Turns each upstream success into a new success that holds fetchVisibleStores over all of the
 * repository module's categories. Errors and in-progress results pass through unchanged.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoriesMap(
    private val upstream: Flow<Result<*>>,
    private val repository: LeafletRepository
) : Flow<Result<*>> {
    override suspend fun collect(collector: FlowCollector<Result<*>>) {
        // Nothing runs until something collects this flow. Each collection starts its own upstream
        // collection with a new Collector.
        upstream.collect(Collector(collector, repository))
    }

    class Collector(
        private val downstream: FlowCollector<Result<*>>,
        private val repository: LeafletRepository
    ) : FlowCollector<Result<*>> {
        override suspend fun emit(value: Result<*>) {
            downstream.emit(when (value) {
                is Result.Success<*> -> {
                    // The upstream success payload is ignored. The stores are recomputed from the
                    // current categories on every success, so two successes in a row give two
                    // recomputed results.
                    Result.Success(repository.fetchVisibleStores(
                        repository.tallerioModule.categories.values.toList()
                    )) as Result<*>
                }
                is Result.Error, is Result.InProgress -> {
                    value
                }
            })
        }
    }
}
