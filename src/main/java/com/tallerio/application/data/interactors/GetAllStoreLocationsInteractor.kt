/*
 * Produces the map locations of one store as a flow of loading, success or error results. It
 * combines the repository's store list with the store-id dictionary and reduces the pair to a
 * single result. For each successful pair it asks the location API, using the dictionary's key for
 * the requested id. Fetch failures come back as error results rather than being thrown.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.api.model.StoreMapResponse
import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Store
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.StoreIdFormatter
import com.cyvodex.ad.StoreLocation
import com.cyvodex.ad.StoreLocationApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class GetAllStoreLocationsInteractor @Inject constructor(
  dispatchersProvider: DispatchersProvider,
  private val locationApi: StoreLocationApi,
  private val leafletRepository: LeafletRepository,
  private val storeLocationsDictionaryInteractor: GetStoreLocationsDictionaryInteractor
) : MutableInteractor<GetAllStoreLocationsInteractor.Params, Result<List<StoreLocation>>>() {

  override val dispatcher: CoroutineDispatcher = dispatchersProvider.io

  data class Params(val storeId: String)

  override fun createObservable(params: Params): Flow<Result<List<StoreLocation>>> {
    /**
     * flatMapLatest cancels a still-running fetch when either source emits again, so only the
     * newest pair's result reaches collectors.
     */
    return combine(
        leafletRepository.observeStores(),
        storeLocationsDictionaryInteractor.results) { storeList, storeLocationsDictionary ->
          return@combine when {
            // Loading from either source takes precedence; any other mix, such as one success and
            // one error, becomes a generic error.
            storeList is Result.InProgress || storeLocationsDictionary is Result.InProgress -> Result.InProgress
            storeList is Result.Success && storeLocationsDictionary is Result.Success -> Result.Success(
                CombinedResults(
                    storeList.value, storeLocationsDictionary.value))
            else -> Result.Error(IllegalArgumentException())
          }
        }
        .flatMapLatest { getAllStoresFlow(it, params) }
  }

  private fun getAllStoresFlow(result: Result<CombinedResults>, params: Params): Flow<Result<List<StoreLocation>>> =
      flow {
        when (result) {
          is Result.Success -> {
            // Loading is emitted before every fetch, so each new source emission shows a loading
            // state first.
            emit(Result.InProgress)
            emit(fetchStores(result.value, params))
          }
          is Result.InProgress -> emit(Result.InProgress)
          is Result.Error -> emit(Result.Error(result.throwable))
        }
      }

  private suspend fun fetchStores(stores: CombinedResults, params: Params): Result<List<StoreLocation>> = try {
    // The dictionary maps the store id to the key expected by the location API.
    val storeId = stores.storeLocationsDictionary[params.storeId]!!
    val response = locationApi.getStoreMap(storeId).map {
      // Locations are tagged with the formatted requested id, not the dictionary key.
      it.toStoreLocation(StoreIdFormatter.format(params.storeId))
    }
    Result.Success(response)
  } catch (throwable: Throwable) {
    Result.Error(throwable)
  }

  data class CombinedResults(
    val stores: List<Store>,
    val storeLocationsDictionary: Map<String, String>
  )

  private fun StoreMapResponse.toStoreLocation(storeId: String) = StoreLocation(uid, lat, lng, storeId)
}
