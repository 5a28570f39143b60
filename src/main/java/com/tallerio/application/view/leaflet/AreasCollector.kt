/*
 * Collects area pages from a flow and folds each emitted page into the view model's state flow, so
 * the state always holds the most recent page's areas.
 */
package com.tallerio.application.view.leaflet

import com.cyvodex.ad.AreaPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class AreasCollector(private val model: LeafletPageViewModel) : FlowCollector<AreaPage> {
    override suspend fun emit(value: AreaPage) {
        updateAreas(value)
    }

    // Atomically replaces the areas held in the current state.
    private fun updateAreas(areaPage: AreaPage) {
        model.stateFlow.update { it.withAreas(areaPage) }
    }
}
