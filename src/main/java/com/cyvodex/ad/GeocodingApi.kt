package com.cyvodex.ad

import com.tallerio.application.api.model.ReverseGeocodingResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Geocoding service in the Google Geocoding API's shape (base URL R.string.maps_api_base_url).
 */
interface GeocodingApi {

    /** latlng is "latitude,longitude". */
    @GET("maps/api/geocode/json")
    suspend fun reverseGeocode(@Query("latlng") latlng: String, @Query("key") key: String): ReverseGeocodingResponse
}
