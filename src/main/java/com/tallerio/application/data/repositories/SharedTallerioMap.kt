/*
 * Maps each upstream leaflet-list result through visibleSharedTallerio. The mapping runs on the
 * repository's IO dispatcher, and the mapped result is emitted downstream in the collector's own
 * context.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SharedTallerioMap(
    private val upstream: Flow<Result<List<Leaflet>>>,
    private val repository: LeafletRepository
) : Flow<Result<List<Leaflet>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<Leaflet>>>) {
        upstream.collect(Collector(collector, repository))
    }

    class Collector(
        private val downstream: FlowCollector<Result<List<Leaflet>>>,
        private val repository: LeafletRepository
    ) : FlowCollector<Result<List<Leaflet>>> {
        // Each result is mapped on the repository's dispatcher before being passed on.
        override suspend fun emit(value: Result<List<Leaflet>>) {
            // Only the mapping switches context. emit is called after withContext returns, back in
            // the collecting coroutine, which keeps the flow's context as collect requires.
            downstream.emit(withContext(repository.dispatchersProvider.getIoDispatcher()) {
                visibleSharedTallerio(value)
            })
        }
    }
}
