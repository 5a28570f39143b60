package com.cyvodex.ad

/**
 * A shop's position on the stores map.
 */
data class StoreLocation(
    val uid: Long,
    val latitude: Double,
    val longitude: Double,
    val storeId: String
)
