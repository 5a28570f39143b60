/*
 * Collecting this flow collects the upstream once through a filtering Collector, so no upstream
 * work starts until a downstream collector arrives.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only successful results of the upstream flow.
class GetLeafletByIdFilter(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(Collector(collector))
    }

    class Collector(
        private val downstream: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null, errors, in-progress results and values of other types are dropped without
            // notice, so downstream may receive nothing at all.
            if (value is Result.Success<*>) {
                downstream.emit(value)
            }
        }
    }
}
