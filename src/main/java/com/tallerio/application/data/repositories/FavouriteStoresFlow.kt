/*
 * Adapts an upstream flow of store results for favourites. Each success is replaced by the
 * repository's getFavouriteStores result over every store in tallerioModule.storesById, so the
 * upstream payload itself is discarded. Error and in-progress states are forwarded as received.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.tallerio.application.models.Store
import com.cyvodex.ad.Flow
import com.cyvodex.ad.FlowCollector

class FavouriteStoresFlow(
    private val source: Flow<Result<List<Store>>>,
    private val repository: LeafletRepository
) : Flow<Result<List<Store>>> {
    /**
     * Each call to collect starts a separate collection of the source and emits one result per
     * upstream value, in order.
     */
    override suspend fun collect(collector: FlowCollector<Result<List<Store>>>) {
        source.collect(object : FlowCollector<Result<List<Store>>> {
            override suspend fun emit(it: Result<List<Store>>) {
                // Only a successful upstream result triggers a reload of the stores; others are passed on.
                val result = when (it) {
                    is Result.Success -> Result.Success(
                        repository.getFavouriteStores(
                            repository.tallerioModule.storesById.values.toList()
                        )
                    )
                    is Result.Error -> it
                    is Result.InProgress -> it
                }
                collector.emit(result)
            }
        })
    }
}
