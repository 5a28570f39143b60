/*
 * Gson top-level model for a reverse geocoding reply, holding its list of results.
 */
package com.tallerio.application.api.model

import com.google.gson.annotations.SerializedName

data class ReverseGeocodingResponse(
    @SerializedName("results")
    val results: List<Result>
)
