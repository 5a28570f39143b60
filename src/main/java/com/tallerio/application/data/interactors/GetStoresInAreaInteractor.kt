/*
 * Pairs the observed store list with a dictionary from store id to location id. For each new pair
 * it queries the location API around the requested map point and groups the returned locations by
 * requested store id. combine waits until both sources have emitted, then re-runs on every later
 * emission of either one. flatMapLatest cancels the running lookup whenever a newer snapshot
 * arrives. Collectors get InProgress, then Success or Error, for each lookup.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.model.MapLocation
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Store
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.StoreInArea
import com.cyvodex.ad.StoreLocationApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class GetStoresInAreaInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val locationApi: StoreLocationApi,
    private val leafletRepository: LeafletRepository,
    private val storeLocationsDictionaryInteractor: GetStoreLocationsDictionaryInteractor
) : MutableInteractor<GetStoresInAreaInteractor.Params, Result<Map<String, List<StoreInArea>>>>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.dispatcher

    /**
     * storeIds are keys of the location dictionary. radius is passed unchanged to getStoresInArea.
     */
    data class Params(
        val mapLocation: MapLocation,
        val storeIds: List<String>,
        val radius: Int = 20000,
    )

    /**
     * Snapshot of both upstream values plus the map point the lookup is centred on.
     */
    data class CombinedResults(
        val stores: List<Store>,
        val storeLocationsDictionary: Map<String, String>,
        val mapLocation: MapLocation
    )

    override fun createObservable(params: Params): Flow<Result<Map<String, List<StoreInArea>>>> {
        val storesFlow = leafletRepository.observeStores()
        val storeLocationsDictionaryFlow = storeLocationsDictionaryInteractor.results

        return combine(storesFlow, storeLocationsDictionaryFlow) { result, result2 ->
            if (result is Result.InProgress || result2 is Result.InProgress) {
                // Loading wins: if either source is still in progress, the result is InProgress
                // even when the other side has failed.
                Result.InProgress.instance
            } else if (result is Result.Success && result2 is Result.Success) {
                Result.Success(
                    CombinedResults(
                        result.value,
                        result2.value,
                        params.mapLocation
                    )
                )
            } else
                Result.Error(IllegalArgumentException())
        }.flatMapLatest {
            buildStoresFlow(it, params)
        }
    }

    // Function to find the key by matching the value
    private fun <K, V> Map<K, V>.findKeyByValue(value: V): K? {
        // Linear scan that returns the first key in iteration order whose value equals the
        // argument, or null. With {"a"→"L1", "b"→"L1"}, looking up "L1" yields only "a", so "b"
        // gets no entry.
        for ((key, v) in this) {
            if (value == v) {
                return key
            }
        }
        return null // If no key is found with the given value
    }


    private fun buildStoresFlow(
        result: Result<CombinedResults>,
        params: Params
    ): Flow<Result<Map<String, List<StoreInArea>>>> =
        flow {
            when (result) {
                is Result.Success -> {
                    val (_, storeLocationsDictionary, mapLocation) = result.value
                    // Each new snapshot first re-emits InProgress so collectors show loading while
                    // the API call runs.
                    emit(Result.InProgress.instance)
                    emit(
                        try {
                            // Translate the requested store ids into the location ids known to the location API
                            val storeLocationIds =
                                params.storeIds.mapNotNull { storeLocationsDictionary[it] }

                            // Keyed by requested store id, not by location id.
                            val map = mutableMapOf<String, List<StoreInArea>>()

                            locationApi.apply {
                                val stores =
                                    getStoresInArea(
                                        mapLocation.latitude,
                                        mapLocation.longitude,
                                        params.radius,
                                        storeLocationIds,
                                    ).filter {
                                        // Location ids with no stores in range are dropped, so
                                        // their store ids are absent from the result rather than
                                        // mapped to an empty list.
                                        it.value.isNotEmpty()
                                    }
                                // API keys are location ids. They are mapped back to a store id by
                                // searching only the dictionary entries for requested store ids,
                                // and location ids that match none are skipped.
                                stores.forEach { (key, value) ->
                                    storeLocationsDictionary.filterKeys { it in params.storeIds }
                                        .findKeyByValue(key)?.let { storeId ->
                                        map[storeId] = value.map {
                                            // Nullable address parts are trimmed and default to an
                                            // empty string. Country is only defaulted, not
                                            // trimmed.
                                            StoreInArea(
                                                storeId,
                                                key,
                                                it.id,
                                                latitude = it.location.lat.toDouble(),
                                                longitude = it.location.lng.toDouble(),
                                                distance = it.distance,
                                                city = it.location.city?.trim() ?: "",
                                                route = it.location.route?.trim() ?: "",
                                                streetNumber = it.location.streetNumber?.trim()
                                                    ?: "",
                                                postCode = it.location.postCode?.trim() ?: "",
                                                country = it.location.country ?: "",
                                                openHour = it.openHour
                                            )
                                        }
                                    }
                                }
                            }

                            // Any throwable from the API call or the mapping is emitted as
                            // Result.Error, so a failed lookup does not end the flow.
                            Result.Success(map)
                        } catch (e: Throwable) {
                            Result.Error(e)
                        }
                    )
                }

                is Result.InProgress -> emit(Result.InProgress.instance)

                is Result.Error -> {
                    // An upstream error is forwarded with its original throwable.
                    emit(Result.Error(result.throwable))
                }
            }
        }

}
