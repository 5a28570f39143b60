/*
 * Exposes one Retrofit client for AdCompanion's back end, built from the AdService interface, with
 * Gson converting the bodies of both calls.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData
import com.cyvodex.ad.companion.logging.DebugInfo
import com.tallerio.application.R
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * AdCompanion's back end: add-to-list (ATL) items by code and the debug log upload. Its base URL
 * is the setting adc_api_base_url.
 */
internal interface AdService {
    @GET("atl/{code}.json")
    fun getAtlItem(@Path("code") atlCode: String): Call<AdItemData>

    @POST("debug")
    fun postDebugInfo(@Body debugInfo: DebugInfo): Call<Void>
}

internal object AdApiProvider {
    /**
     * Built on the first getAdService call and reused afterwards. AdCompanion.application must be
     * available by then, and Retrofit requires the base URL to end with a slash.
     */
    private val service: AdService by lazy {
        Retrofit.Builder()
            .baseUrl(AdCompanion.application.getString(R.string.adc_api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AdService::class.java)
    }

    fun getAdService(): AdService = service
}
