package com.cyvodex.ad

import com.tallerio.application.api.model.ArticleResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Leaflet articles service (base URL R.string.G3, requests carry the leaflet headers).
 */
interface LeafletApi {

    /** A leaflet's articles keyed by page number ("1", "2", ...). */
    @GET("articles/{leafletId}.json")
    suspend fun getArticles(@Path("leafletId") leafletId: String): Map<String, List<ArticleResponse>>
}
