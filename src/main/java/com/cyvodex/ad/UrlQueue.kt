/*
 * Buffers URLs in a default-capacity blocking deque. enqueue adds at the tail, and observeUrls
 * drains the deque in a loop on the subscribing thread until the subscription is disposed.
 */
package com.cyvodex.ad

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UrlQueue @Inject constructor() {
    private val urlQueue: LinkedBlockingDeque<String> = LinkedBlockingDeque()

    fun observeUrls(): Observable<String> = Observable.create<String> { emitter ->
        try {
            while (!emitter.isDisposed) {
                // The 200 ms poll timeout lets the loop recheck disposal instead of blocking
                // forever. A URL taken just after disposal is dropped.
                urlQueue.poll(URL_POLL_TIMEOUT, TimeUnit.MILLISECONDS)?.also { url ->
                    if (emitter.isDisposed.not()) emitter.onNext(url)
                }
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    @Throws(InterruptedException::class)
    fun enqueue(url: String) = urlQueue.put(url)

    companion object {
        private const val URL_POLL_TIMEOUT = 200L
    }
}
