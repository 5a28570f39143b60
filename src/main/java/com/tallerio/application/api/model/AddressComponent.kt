/*
 * Gson model of an address part; only longName reads a renamed JSON key.
 */
package com.tallerio.application.api.model

import com.google.gson.annotations.SerializedName

data class AddressComponent(
    @SerializedName("long_name") val longName: String,
    val short_name: String,
    val types: List<String>)
