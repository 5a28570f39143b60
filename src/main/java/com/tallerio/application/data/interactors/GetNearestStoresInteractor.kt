/*
 * Turns each localization from the repository into a stream of nearest-store lookup results, run
 * on the provider's io() dispatcher. A null localization yields only an error. Otherwise an
 * in-progress marker comes first, followed by either the API's map or the caught exception.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.CachedInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LocalizationRepository
import com.cyvodex.ad.DispatchersProvider
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton
import com.cyvodex.ad.StoreLocationApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.MainScope

@Singleton
class GetNearestStoresInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val locationApi: StoreLocationApi,
    private val localizationRepository: LocalizationRepository
) : CachedInteractor<Unit, Result<Map<String, Long>>>(MainScope()) {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override fun createObservable(params: Unit): Flow<Result<Map<String, Long>>> {
        // flatMapLatest cancels the inner flow for an earlier localization when a later one
        // arrives, so only the response for the latest localization is emitted.
        return localizationRepository.getLocalizationAsFlow().flatMapLatest { localization ->
            flow {
                // A null localization ends this inner flow after the error, with no in-progress
                // marker and no API call, while the outer flow keeps waiting for the next
                // localization.
                if (localization == null) {
                    emit(Result.Error(Exception("Localization is null")))
                    return@flow
                }

                // Emitted before the API call so collectors can show a loading state until the
                // success or error for this localization follows.
                emit(Result.InProgress)
                try {
                    // The third argument is always passed as an empty list here.
                    val storesNearby = locationApi.getNearestStores(
                        localization.latitude,
                        localization.longitude,
                        emptyList()
                    )
                    emit(Result.Success(storesNearby))
                } catch (e: Exception) {
                    // A failing API call is reported as an Error value instead of ending the outer
                    // flow, so later localizations still trigger lookups.
                    emit(Result.Error(e))
                }
            }
        }
    }
}
