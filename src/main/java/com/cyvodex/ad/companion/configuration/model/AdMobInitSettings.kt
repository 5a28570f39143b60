/*
 * Holds the AdMob settings read from JSON through the JsonKey-named fields. The public properties
 * convert the raw values: the app ID throws when it is missing, and each ad unit string is parsed
 * with toMap. isValid turns the app ID check into a Boolean.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import unnamed.JsonKey
import unnamed.toMap

@Keep
data class AdMobInitSettings(
    @JsonKey("adMobAppId")
    private val _adMobAppId: String?,

    @JsonKey("bannerAdUnits")
    val _bannerAdUnits: String?,

    @JsonKey("nativeAdUnits")
    val _nativeAdUnits: String?,

    @JsonKey("interstitialAdUnits")
    val _interstitialAdUnits: String?
) {
    /**
     * Reading this with a null backing value throws IllegalStateException; its message says apiKey
     * even though this is the app ID.
     */
    val adMobAppId: String
        get() = _adMobAppId ?: throw IllegalStateException("apiKey must not be null")

    /**
     * A null JSON value gives an empty map. Each read calls toMap again rather than caching the
     * result.
     */
    val bannerAdUnits: Map<String, String>
        get() = _bannerAdUnits?.toMap() ?: emptyMap()

    val nativeAdUnits: Map<String, String>
        get() = _nativeAdUnits?.toMap() ?: emptyMap()

    val interstitialAdUnits: Map<String, String>
        get() = _interstitialAdUnits?.toMap() ?: emptyMap()

    /**
     * Returns false for a null app ID or an empty one. The ad unit maps are not checked.
     */
    fun isValid(): Boolean {
        return try {
            adMobAppId.isNotEmpty()
        } catch (e: IllegalStateException) {
            false
        }
    }
}
