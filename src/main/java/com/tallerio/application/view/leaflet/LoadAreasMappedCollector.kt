package com.tallerio.application.view.leaflet

import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet
import com.cyvodex.ad.AreaPage
import kotlinx.coroutines.flow.FlowCollector

class LoadAreasMappedCollector(
    private val downstream: FlowCollector<AreaPage?>,
    private val leaflet: Leaflet,
    private val model: LeafletPageViewModel,
) : FlowCollector<Result.Success<List<AreaPage>>> {
    // Emits the areas of the page shown by this view model, or null if there are none.
    override suspend fun emit(value: Result.Success<List<AreaPage>>) {
        // The page number is recomputed from pageIndex on each emission, and with duplicate page
        // numbers the first match wins.
        downstream.emit(value.value.firstOrNull { it.pageNumber == leaflet.getPageNumber(model.pageIndex) })
    }
}
