/*
 * Holds AdMob init values deserialized by Gson: a required app id plus ad-unit strings that are
 * converted to maps on each read, with a null string giving an empty map. Reading the id throws
 * when it is null, and isValid catches that throw to report false.
 */
package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class AdMobInitSettings(
    @SerializedName("adMobAppId")
    private val _adMobAppId: String?,
    @SerializedName("bannerAdUnits")
    val _bannerAdUnits: String?,
    @SerializedName("nativeAdUnits")
    val _nativeAdUnits: String?,
    @SerializedName("interstitialAdUnits")
    val _interstitialAdUnits: String?
) {

    /**
     * error() throws IllegalStateException, so read this only after isValid returned true.
     */
    val adMobAppId: String
        get() = _adMobAppId ?: error("apiKey must not be null")

    /**
     * A null id gives false through the catch, an empty id gives false, and any non-empty id gives
     * true.
     */
    fun isValid(): Boolean {
        return try {
            adMobAppId.isNotEmpty()
        } catch (e: IllegalStateException) {
            false
        }
    }

    val bannerAdUnits: Map<String, String>
        get() = _bannerAdUnits?.toStringMap() ?: emptyMap()

    val interstitialAdUnits: Map<String, String>
        get() = _interstitialAdUnits?.toStringMap() ?: emptyMap()

    val nativeAdUnits: Map<String, String>
        get() = _nativeAdUnits?.toStringMap() ?: emptyMap()
}
