package com.cyvodex.ad

/**
 * A shop of a store chain near the user, as the stores-in-area API gives it.
 */
data class StoreInArea(
    val storeId: String,
    val locationId: String,
    val uid: Long,
    val latitude: Double,
    val longitude: Double,
    val distance: Long,
    val city: String,
    val route: String,
    val streetNumber: String,
    val postCode: String,
    val country: String,
    val openHour: Map<String, String>
)
