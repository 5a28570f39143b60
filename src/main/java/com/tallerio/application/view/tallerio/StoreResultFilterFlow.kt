package com.tallerio.application.view.tallerio

import com.tallerio.application.common.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the upstream values that the filtering collector lets through. */
class StoreResultFilterFlow(
    private val upstream: Flow<Result<*>>,
) : Flow<Result<*>> {
    /**
     * Every collect wraps the collector in a new StoreResultFilter instance.
     */
    override suspend fun collect(collector: FlowCollector<Result<*>>) =
        upstream.collect(StoreResultFilter(collector))
}
