/*
 * Sends each leaflet page's long URL to the crawler at most once for each instance of this use
 * case. A mutex serialises calls, so the check of reportedPages, the crawl on the IO dispatcher
 * and the add happen as one step. A second call for the same page waits for the first, then
 * returns without crawling.
 */
package com.tallerio.application.view.tallerio.actions

import timber.log.Timber
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import com.cyvodex.ad.WebUrlCrawler
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LeafletPageLongUrlUseCase @Inject constructor(
        private val webUrlCrawler: WebUrlCrawler,
        private val dispatchersProvider: DispatchersProvider,
) {

    private val reportedPages = mutableSetOf<Int>()
    private val mutex = Mutex()

    suspend fun execute(page: Int, longUrl: String) {
        mutex.withLock {

            if (reportedPages.contains(page)) {
                Timber.d("Page:$page longUrl already reported")
                return@withLock
            }

            Timber.d("Reporting page:$page longUrl: $longUrl")

            withContext(dispatchersProvider.io) {
                webUrlCrawler.crawl(longUrl)
                        .ignoreElement()
                        .onErrorComplete()
                        .await()
                // onErrorComplete turns a crawl error into completion, so the page is recorded as
                // reported even when the crawl failed and is not sent again.
                reportedPages.add(page)
            }
        }
    }

}
