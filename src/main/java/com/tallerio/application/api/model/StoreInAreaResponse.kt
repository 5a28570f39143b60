/*
 * Holds a store as Gson-mapped data: an id, a nested location with string coordinates and optional
 * address parts, a distance, and opening hours as a string-to-string map. The companion holds
 * three marker strings for opening-hour values and seven lowercase day keys from Monday to Sunday.
 */
package com.tallerio.application.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoreInAreaResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("location") val location: LocationResponse,
    @SerializedName("distance") val distance: Long,
    @SerializedName("openHour") val openHour: Map<String, String>
) {

    @Keep
    data class LocationResponse(
            @SerializedName("lat") val lat: String,
            @SerializedName("lng") val lng: String,
            @SerializedName("city") val city: String?,
            @SerializedName("route") val route: String?,
            @SerializedName("streetNumber") val streetNumber: String?,
            @SerializedName("postCode") val postCode: String?,
            @SerializedName("country") val country: String?
    )

    companion object {
        const val OPENING_HOURS_WHOLE_DAY_KEY = "wholeDay"
        const val OPENING_HOURS_CLOSED_KEY = "closed"
        const val OPENING_HOURS_NO_INFO_KEY = "noInfo"

        val dayOfTheWeekList: List<String> = listOf(
            "mon",
            "tue",
            "wed",
            "thu",
            "fri",
            "sat",
            "sun"
        )
    }
}
