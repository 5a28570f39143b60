/*
 * Gson model placing one occurrence on a page of a leaflet.
 */
package com.tallerio.application.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Occurrence(@SerializedName("page") val page: Int, @SerializedName("leaflet_id") val leafletId: String)
