package com.cyvodex.ad

import com.tallerio.application.api.model.StoreInAreaResponse
import com.tallerio.application.api.model.StoreMapResponse
import com.tallerio.application.data.model.StoreDictionaryResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Store locations service (base URL R.string.location_api_base_url). Chains are keyed by their
 * location-service id; distances are in metres.
 */
interface StoreLocationApi {

    /** Distance to the nearest location of each chain; an empty id list means every chain. */
    @GET("stores/nearest")
    suspend fun getNearestStores(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("storeIds") storeIds: List<String>
    ): Map<String, Long>

    /** App store id to location-service entry, for one country. */
    @GET("stores/dictionary/{country}.json")
    suspend fun getStoreLocations(@Path("country") country: String): Map<String, StoreDictionaryResponse>

    @GET("stores/{storeId}/locations")
    suspend fun getStoreMap(@Path("storeId") storeId: String): List<StoreMapResponse>

    @GET("locations/{id}")
    suspend fun getStoreInArea(@Path("id") id: Long): StoreInAreaResponse

    /** Locations within radius metres of the point, per chain, nearest first. */
    @GET("stores/area")
    suspend fun getStoresInArea(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("radius") radius: Int,
        @Query("storeIds") storeIds: List<String>
    ): Map<String, List<StoreInAreaResponse>>
}
