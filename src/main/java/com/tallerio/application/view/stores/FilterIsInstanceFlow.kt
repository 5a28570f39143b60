/*
 * Adapts a flow of store results for callers that want only successes, with the filtering done by
 * FilterIsInstanceCollector placed between source and collector.
 */
package com.tallerio.application.view.stores

import com.tallerio.application.common.Result
import com.tallerio.application.models.Store
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the [Result.Success] items of [source]. */
class FilterIsInstanceFlow(
    private val source: Flow<Result<Store>>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect call collects source again, so any upstream work runs again.
        source.collect(
            collector = FilterIsInstanceCollector(collector = collector),
        )
    }
}
