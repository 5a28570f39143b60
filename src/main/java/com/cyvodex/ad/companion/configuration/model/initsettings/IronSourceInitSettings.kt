/*
 * Holds IronSource startup settings that Gson fills from JSON, each field a nullable raw string.
 * The ad unit getters parse their string through toStringMap, or return an empty map when it is
 * absent. The app id getter throws when the id is absent, and isValid turns that throw into false.
 */
package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class IronSourceInitSettings(
    @SerializedName("ironSourceAppId")
    val _ironSourceAppId: String?,
    @SerializedName("bannerAdUnits")
    val _bannerAdUnits: String?,
    @SerializedName("rectangleAdUnits")
    val _rectangleAdUnits: String?,
    @SerializedName("interstitialAdUnits")
    val _interstitialAdUnits: String?,
    @SerializedName("rewardedAdUnits")
    val _rewardedAdUnits: String?
) {

    fun getIronSourceAppId(): String {
        // error() throws IllegalStateException, which is the exact type isValid catches.
        return _ironSourceAppId ?: error("apiKey must not be null")
    }

    fun getBannerAdUnits(): Map<String, String> {
        return _bannerAdUnits?.toStringMap() ?: emptyMap()
    }

    fun getRectangleAdUnits(): Map<String, String> {
        return _rectangleAdUnits?.toStringMap() ?: emptyMap()
    }

    fun getInterstitialAdUnits(): Map<String, String> {
        return _interstitialAdUnits?.toStringMap() ?: emptyMap()
    }

    fun getRewardedAdUnits(): Map<String, String> {
        return _rewardedAdUnits?.toStringMap() ?: emptyMap()
    }

    fun isValid(): Boolean {
        return try {
            // An empty id also fails, so both "" and null give false.
            this.getIronSourceAppId().isNotEmpty()
        } catch (e: IllegalStateException) {
            false
        }
    }
}
