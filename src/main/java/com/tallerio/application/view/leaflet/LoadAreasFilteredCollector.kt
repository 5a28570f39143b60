/*
 * Collector that passes only successful area-list results on to its downstream collector.
 */
package com.tallerio.application.view.leaflet

import com.tallerio.application.common.Result
import com.cyvodex.ad.AreaPage
import kotlinx.coroutines.flow.FlowCollector

class LoadAreasFilteredCollector(private val downstream: FlowCollector<Result.Success<List<AreaPage>>>) :
    FlowCollector<Result<List<AreaPage>>> {
    override suspend fun emit(value: Result<List<AreaPage>>) {
        // Every result that is not a success is skipped without notice, so downstream never sees
        // failures or other states.
        if (value is Result.Success<List<AreaPage>>) {
            downstream.emit(value)
        }
    }
}
