/*
 * Gson model of one geocoding result, holding its address components and the formatted address
 * string.
 */
package com.tallerio.application.api.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("address_components")
    val addressComponents: List<AddressComponent>,
    @SerializedName("formatted_address")
    val formattedAddress: String
)
