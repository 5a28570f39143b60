/*
 * Produces the leaflets from getTallerio that have a known store distance, nearest first.
 * Nearest-store distances are first re-keyed through the store location dictionary, then joined
 * with the leaflets. Both stages use combine, so nothing is emitted until every source has emitted
 * once, and each later emission from any source recomputes the list.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.common.toKilometers
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Leaflet
import com.cyvodex.ad.DispatchersProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import javax.inject.Inject

class GetTallerioWithDistanceToNearestStoreInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val leafletRepository: LeafletRepository,
    private val getStoreLocationsDictionaryInteractor: GetStoreLocationsDictionaryInteractor,
    private val getNearestStoresInteractor: GetNearestStoresInteractor,
) : MutableInteractor<Unit, Result<List<Leaflet>>>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override fun createObservable(params: Unit): Flow<Result<List<Leaflet>>> {
        val tallerio = leafletRepository.getTallerio()

        val interim = getStoreLocationsDictionaryInteractor.results

        // Pairs each distance result with the latest dictionary so that store ids can be
        // translated.
        val mergedNearestStoreIds = combine(
            getNearestStoresInteractor.results,
            interim,
        ) { nearestStoreIds, dictionary ->
            nearestStoreIds.zipWith(dictionary) { ids, locations ->
                mergeStoreKeys(ids, locations)
            }
        }

        return combine(tallerio, mergedNearestStoreIds) { tallerioResults, nearestStoreIdsResults ->
            tallerioResults.zipWith(nearestStoreIdsResults) { tallerio, nearestStores ->
                mergeDistances(tallerio, nearestStores)
            }
        }
    }

    private fun mergeStoreKeys(first: Map<String, Long>, second: Map<String, String>): Map<String, Long> {
        val result = mutableMapOf<String, Long>()

        for ((storeId, distance) in first) {
            // Takes the key of the first dictionary entry whose value equals this store id, and
            // otherwise keeps the id, e.g. {"S9": 1500} with {"42": "S9"} becomes {"42": 1500}.
            // When two ids translate to the same key, the later distance wins.
            val translatedStoreId = second.entries.find { it.value == storeId }?.key ?: storeId

            result[translatedStoreId] = distance
        }

        return result
    }

    private fun mergeDistances(
        tallerio: List<Leaflet>,
        nearestStores: Map<String, Long>,
    ) = tallerio.map { leaflet ->
        val distance = nearestStores[leaflet.storeId]?.toKilometers() ?: -1F

        // Leaflets without a matching store get -1, which the filter below drops. The Leaflet
        // objects are changed in place, not copied.
        leaflet.distanceKm = distance
        leaflet
    }.filter { it.distanceKm >= 0 }.sortedWith(LeafletDistanceComparator())
}
