package com.cyvodex.ad

import com.tallerio.application.models.Leaflet
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Visits the leaflet's long URL once when it is opened, so the publisher counts the view.
 */
class LeafletLongUrlTrackerUseCase @Inject constructor(private val webUrlCrawler: WebUrlCrawler) {
    fun visitLongUrl(leaflet: Leaflet): Completable {
        val url = leaflet.formattedLongUrl
        if (url.isNullOrBlank()) return Completable.complete()
        // A failed visit is not retried and never reaches the viewer.
        return webUrlCrawler.crawl(url).ignoreElement().onErrorComplete()
    }
}
