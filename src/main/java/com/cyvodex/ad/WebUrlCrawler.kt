package com.cyvodex.ad

import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import javax.inject.Inject

/** Visits a web page (GET) so that it is reported; emits the HTTP status code. */
class WebUrlCrawler @Inject constructor(
    private val okHttpClient: OkHttpClient,
) {
    fun crawl(url: String): Single<Int> = Single.fromCallable {
        okHttpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $url")
            response.code
        }
    }
}
