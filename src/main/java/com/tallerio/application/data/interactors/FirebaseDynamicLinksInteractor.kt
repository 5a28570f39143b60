/*
 * Turns an incoming Intent into at most one navigation result by resolving it as a Firebase
 * dynamic link and routing on its URL path. createObservable awaits the link, logs it, then hands
 * the URL and its own collector to unwrapDeepLink, which emits Share, OpenStore or OpenLeaflet, or
 * only logs. Any exception is logged and swallowed, so the flow then completes without emitting.
 */
package com.tallerio.application.data.interactors

import android.content.Context
import android.content.Intent
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Store
import com.ricosti.gazetka.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import unnamed.CrashLogger
import unnamed.DeepLinkResult
import unnamed.DispatchersProvider
import unnamed.EventLogger
import unnamed.StoreToFavouriteUseCase

class FirebaseDynamicLinksInteractor(
    dispatchersProvider: DispatchersProvider,
    private val context: Context,
    private val leafletRepository: LeafletRepository,
    private val storeToFavouriteUseCase: StoreToFavouriteUseCase
): MutableInteractor<Intent, DeepLinkResult>() {

    override val dispatcher = dispatchersProvider.dispatcher

    override fun createObservable(params: Intent): Flow<DeepLinkResult> = flow {
        try {
            val result = FirebaseDynamicLinks.getInstance()
                .getDynamicLink(params)
                .await()

            // A missing result or link ends the flow with nothing emitted.
            result?.link ?: return@flow
            val url = result.link!!.toString()

            EventLogger.logDynamicLink(url)

            unwrapDeepLink(url, this)
        } catch (exception: Exception) {
            CrashLogger.logException(exception)
        }
    }

    private suspend fun unwrapDeepLink(url: String, flow: FlowCollector<DeepLinkResult>) {
        // The query string is dropped before splitting, so parameters never affect routing.
        val updatedUrl = if(url.contains("?")){
            url.substring(0, url.indexOf("?"))
        } else url

        val splittedUrl = updatedUrl.split("/")

        // Fewer than five parts means there is no id. Four parts ending in "share" emit Share,
        // other four-part links are dropped silently, and three or fewer parts are logged as a
        // short link.
        if(splittedUrl.size < 5) {
            if(splittedUrl.size == 4) {
                if(splittedUrl[3].equals("share", true)) {
                    flow.emit(DeepLinkResult.Share)
                }
                return
            }

            EventLogger.logShortLink(updatedUrl)
            return
        }

        if(splittedUrl[3].equals("sklep", true)) {
            val storeId = splittedUrl[4]
            // Waits for the first Success from the store stream. If the stream ends without one,
            // firstOrNull gives null.
            val resultStore = leafletRepository.observeStore(storeId)
                .filterIsInstance<Result.Success<Store>>()
                .firstOrNull()

            if(resultStore == null) {
                EventLogger.logStoreNotFound(storeId)
                return
            }

            EventLogger.logStoreFound(storeId)

            val store = resultStore.value

            // An optional sixth segment that matches the favourites postfix resource, ignoring
            // case, adds the store to favourites before it is opened.
            if(splittedUrl.size >= 6 && splittedUrl[5].equals(context.getString(R.string.favourite_addToFavs_postfix), true)) {
                storeToFavouriteUseCase.execute(store)
            }

            flow.emit(DeepLinkResult.OpenStore(store))
        } else if(splittedUrl[3].equals("gazetka", true)) {
            val leafletId = splittedUrl[4]
            val resultLeaflet = leafletRepository.getLeaflet(leafletId)
            if (resultLeaflet != null) {
                EventLogger.logLeafletFound(leafletId)
                flow.emit(DeepLinkResult.OpenLeaflet(resultLeaflet))
                return
            } else {
                EventLogger.logLeafletNotFound(leafletId)
            }
        } else {
            EventLogger.logUnknownLink(updatedUrl)
        }
    }

}
