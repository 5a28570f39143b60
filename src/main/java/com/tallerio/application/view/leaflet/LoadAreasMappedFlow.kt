/*
 * Maps each successful area-list result to the area page whose number matches this view model's
 * page, or null when none matches.
 */
package com.tallerio.application.view.leaflet

import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet
import com.cyvodex.ad.AreaPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadAreasMappedFlow(
    private val upstream: Flow<Result.Success<List<AreaPage>>>,
    private val leaflet: Leaflet,
    private val model: LeafletPageViewModel,
) : Flow<AreaPage?> {
    override suspend fun collect(collector: FlowCollector<AreaPage?>) {
        // The page number is computed inside the collector at each emission, so a pageIndex change
        // affects later values; if several pages match, the first wins.
        upstream.collect(LoadAreasMappedCollector(collector, leaflet, model))
    }
}
