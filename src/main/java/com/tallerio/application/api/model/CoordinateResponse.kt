/*
 * Gson model pairing two points, (x1, y1) and (x2, y2), with a link string, each read from its
 * matching JSON key.
 */
package com.tallerio.application.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoordinateResponse(
    @SerializedName("x1")
    val x1: Int,
    @SerializedName("y1")
    val y1: Int,
    @SerializedName("x2")
    val x2: Int,
    @SerializedName("y2")
    val y2: Int,
    @SerializedName("link")
    val link: String
)
