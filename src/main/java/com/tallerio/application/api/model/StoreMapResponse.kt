/*
 * Holds a numeric uid with Double latitude and longitude values.
 */
package com.tallerio.application.api.model

import androidx.annotation.Keep

@Keep
data class StoreMapResponse(
        val uid: Long,
        val lat: Double,
        val lng: Double
)
