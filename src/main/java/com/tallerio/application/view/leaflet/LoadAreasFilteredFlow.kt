/*
 * Exposes an area-list result stream as a flow of successes only, by wrapping each downstream
 * collector in a filter.
 */
package com.tallerio.application.view.leaflet

import com.tallerio.application.common.Result
import com.cyvodex.ad.AreaPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadAreasFilteredFlow(private val upstream: Flow<Result<List<AreaPage>>>) :
    Flow<Result.Success<List<AreaPage>>> {

    override suspend fun collect(collector: FlowCollector<Result.Success<List<AreaPage>>>) {
        // A fresh filtering collector is built for every collect call, so separate collectors
        // never share one.
        upstream.collect(LoadAreasFilteredCollector(collector))
    }
}
