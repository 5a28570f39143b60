/*
 * Sends tracking requests for thumbnail URLs in the background without making callers wait.
 * enqueueUrl puts each URL into a channel of 32 slots, and a coroutine started at construction
 * reads the URLs in order. Each URL is mapped through UrlMapper and fetched through ApiService,
 * and a URL that maps to null is skipped.
 */
package com.tallerio.application.view.tallerio.actions

import com.tallerio.application.api.ApiService
import timber.log.Timber
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import javax.inject.Singleton
import com.cyvodex.ad.UrlMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext

@Singleton
class ThumbnailTrackingUseCase @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val leafletApi: ApiService,
) : CoroutineScope {
    /**
     * When 32 URLs are already waiting, the buffered ones are kept and the new URL is dropped.
     */
    private val urlChannel = Channel<String>(
        BUFFER_CAPACITY,
        BufferOverflow.DROP_LATEST
    )
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + dispatchersProvider.io

    init {
        launch {
            for (url in urlChannel) {
                processUrl(url)
            }
        }
    }

    private suspend fun processUrl(url: String) {
        // Catching here keeps one failed request from ending the loop that drains the channel.
        try {
            UrlMapper.map(url)?.let { leafletApi.fetchUrl(it) }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun enqueueUrl(url: String) {
        // Never suspends, and the result of trySend is ignored, so a dropped URL goes unnoticed.
        urlChannel.trySend(url)
    }

    companion object {
        private const val BUFFER_CAPACITY = 32
    }
}
