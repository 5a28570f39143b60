package com.tallerio.application.view.tallerio

import com.google.common.collect.ImmutableListMultimap
import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs successful results through the view model's grouping mapper, passes errors on
 * and turns any other result into the in-progress state.
 */
class StoreResultMapFlow(
    private val upstream: Flow<Result<*>>,
    private val model: AllTallerioViewModel
) : Flow<Result<ImmutableListMultimap<String, Leaflet?>?>> {
    /**
     * Errors keep their original error; every non-Success, non-Error result becomes the shared
     * InProgress instance.
     */
    override suspend fun collect(collector: FlowCollector<Result<ImmutableListMultimap<String, Leaflet?>?>>) =
        upstream.collect(object : FlowCollector<Result<*>> {
            // Upstream Success must carry a List<Leaflet>; the erased cast checks only that it is
            // a List.
            override suspend fun emit(value: Result<*>) = when (value) {
                is Result.Success -> collector.emit(Result.Success(model.groupingMapper.c(value.value as List<Leaflet>)))
                is Result.Error -> collector.emit(Result.Error(value.error))
                else -> collector.emit(Result.InProgress.instance)
            }
        })
}
