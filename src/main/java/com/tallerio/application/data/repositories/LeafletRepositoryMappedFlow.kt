/*
 * Wraps another flow of category results so that each collection passes its emissions through a
 * LeafletRepositoryCollector tied to the repository before they reach the caller.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.tallerio.application.models.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeafletRepositoryMappedFlow(
    private val flow: Flow<Result<List<Category>>>,
    private val repository: LeafletRepository
) : Flow<Result<List<Category>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<Category>>>) {
        // A new wrapper collector is built on every collect call, so separate collections never
        // share one.
        flow.collect(
            LeafletRepositoryCollector(collector, repository)
        )
    }
}
