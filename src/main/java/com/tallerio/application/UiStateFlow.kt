/*
 * Wraps a UiState flow so that every collector receives states through UiStateCollector, with the
 * button visibilities recomputed.
 */
package com.tallerio.application

import com.cyvodex.ad.Flow
import com.cyvodex.ad.FlowCollector

class UiStateFlow(
    private val source: Flow<ImagesActivityViewModel.UiState>,
) : Flow<ImagesActivityViewModel.UiState> {
    override suspend fun collect(collector: FlowCollector<ImagesActivityViewModel.UiState>) {
        source.collect(collector = UiStateCollector(collector))
    }
}
