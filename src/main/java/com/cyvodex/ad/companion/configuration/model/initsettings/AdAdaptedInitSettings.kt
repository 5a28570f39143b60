/*
 * Gson fills the raw nullable fields, and the getters expose them: the app id throws when missing,
 * and the zone strings are parsed into maps through toStringMap.
 */
package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class AdAdaptedInitSettings(
    @SerializedName("adAdaptedAppId") val _adAdaptedAppId: String?,
    @SerializedName("bannerZones") val _bannerZones: String?,
    @SerializedName("nativeZones") val _nativeZones: String?
) {
    /**
     * Throws IllegalStateException on each read if the JSON had no adAdaptedAppId.
     */
    val adAdaptedAppId: String
        get() = _adAdaptedAppId ?: error("apiKey must not be null")

    /**
     * Re-parsed on every read, and a null string gives an empty map.
     */
    val bannerZones: Map<String, String>
        get() = _bannerZones?.let { it.toStringMap() } ?: emptyMap()

    val nativeZones: Map<String, String>
        get() = _nativeZones?.let { it.toStringMap() } ?: emptyMap()

    fun isValid(): Boolean = true

    // Key of the first banner zone mapped to zoneId; with bigZone only "_big" keys count
    fun bannerValuesForZoneId(zoneId: String, bigZone: Boolean) = bannerZones.entries.firstOrNull {
        it.value == zoneId && (!bigZone || it.key.contains("_big"))
    }?.key
}
