/*
 * Builds a map from store-location keys to their storeIdCrawler values, fetched from
 * StoreLocationApi on the IO dispatcher from DispatchersProvider and wrapped into a Result flow by
 * wrapToResultFlow.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.CachedInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.common.wrapToResultFlow
import com.cyvodex.ad.DispatchersProvider
import kotlinx.coroutines.flow.Flow
import com.cyvodex.ad.StoreLocationApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class responsible for getting store locations dictionary based on a StoreLocationApi.
 */
@Singleton
class GetStoreLocationsDictionaryInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val locationApi: StoreLocationApi
) : CachedInteractor<Unit, Result<Map<String, String>>>(MainScope()) {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override fun createObservable(params: Unit): Flow<Result<Map<String, String>>> {
        return wrapToResultFlow {
            locationApi.getStoreLocations("pl")
                .mapNotNull {
                    val crawler = it.value.storeIdCrawler
                    if (crawler != null) {
                        it.key to crawler
                    } else {
                        null
                    }
                }
                .toMap()
        }
    }
}
