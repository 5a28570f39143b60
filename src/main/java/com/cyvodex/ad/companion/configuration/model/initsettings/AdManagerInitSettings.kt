/*
 * Holds ad-unit settings deserialized by Gson, where each ad-unit field arrives as one string and
 * is converted to a Map through toStringMap on every read, with a null string giving an empty map.
 * Visibility rules pass through as a map keyed by string, also empty when absent.
 */
package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class AdManagerInitSettings(
    @SerializedName("bannerAdUnits")
    val _bannerAdUnits: String?,
    @SerializedName("rectangleAdUnits")
    val _rectangleAdUnits: String?,
    @SerializedName("nativeAdUnits")
    val _nativeAdUnits: String?,
    @SerializedName("interstitialAdUnits")
    val _interstitialAdUnits: String?,
    @SerializedName("visibilityRules")
    private val _visibilityRules: Map<String, VisibilityRules>? = null
) {

    /**
     * Returns true for any field values, including all-null ones, so a caller gets no filtering
     * from this check.
     */
    fun isValid() = true

    /**
     * The map is rebuilt on each access rather than cached, so repeated reads repeat the parse.
     */
    val bannerAdUnits: Map<String, String>
        get() = _bannerAdUnits?.toStringMap() ?: emptyMap()

    val rectangleAdUnits: Map<String, String>
        get() = _rectangleAdUnits?.toStringMap() ?: emptyMap()

    val nativeAdUnits: Map<String, String>
        get() = _nativeAdUnits?.toStringMap() ?: emptyMap()

    val interstitialAdUnits: Map<String, String>
        get() = _interstitialAdUnits?.toStringMap() ?: emptyMap()

    /**
     * The constructor default of null lets the visibilityRules field be left out, and this getter
     * turns that null into an empty map.
     */
    val visibilityRules: Map<String, VisibilityRules>
        get() = _visibilityRules ?: emptyMap()
}
