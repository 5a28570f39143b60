/*
 * Streams MapState for one store by pairing the store fetched with the view model's id with the
 * localization flow, merged by the view model's combiner.
 */
package com.tallerio.application.view.localization.closests

import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.models.Store
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance

// flatMapLatest transform: combines the store results with the localization flow
// and forwards everything to the collector.
internal class ClosestStoresViewModelFlatMapTransform(
    private val viewModel: ClosestStoresViewModel,
    private val localizationRepository: LocalizationRepository,
    private val leafletRepository: LeafletRepository
) {
    suspend fun invoke(collector: FlowCollector<MapState>, unit: Unit) {
        // The store id is read from the view model again on each invoke call.
        val getStoreAsFlow = leafletRepository
            .getStore(viewModel.storeIdOf())

        val getLocalizationFilteredByNullsFlow = localizationRepository
            .getLocalizationAsFlow()

        // combine emits only once both sources have produced a value, then again on each later
        // value from either; store results other than Success are dropped, so nothing reaches the
        // combiner until a Success arrives.
        val flow = combine(
            getStoreAsFlow.filterIsInstance<Result.Success<Store>>(),
            getLocalizationFilteredByNullsFlow,
            viewModel.combiner()
        )

        // Suspends until the combined flow completes or the collecting coroutine is cancelled.
        collector.emitAll(flow)
    }
}
