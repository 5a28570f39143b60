/*
 * Gson model of one page's areas; the JSON key pageAreas fills the coordinates list.
 */
package com.tallerio.application.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AreaResponse(
    @SerializedName("pageNumber")val pageNumber: Int,
    @SerializedName("pageAreas")val coordinates: List<CoordinateResponse>
)
