/*
 * Holds ad setup values read from JSON through Gson's SerializedName keys, keeping each raw value
 * as a nullable string and giving non-null views through computed getters. Each ad-unit getter
 * runs toStringMap on its raw string at every access, because a custom get() stores no result, and
 * returns an empty map when the raw string is null. The app id returns an empty string instead, so
 * none of the public properties ever yields null.
 */
package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules
import com.cyvodex.ad.companion.configuration.utils.toStringMap

/**
 * Keep stops code shrinking from removing or renaming this class, so the SerializedName keys still
 * reach these fields.
 */
@Keep
data class ApplovinInitSettings(
    @SerializedName("amazonAppId")
    val _amazonAppId: String?,
    @SerializedName("bannerAmazonAdUnits")
    val _bannerAmazonAdUnits: String?,
    @SerializedName("rectangleAmazonAdUnits")
    val _rectangleAmazonAdUnits: String?,
    @SerializedName("interstitialAmazonAdUnits")
    val _interstitialAmazonAdUnits: String?,
    @SerializedName("rewardedAmazonAdUnits")
    val _rewardedAmazonAdUnits: String?,
    @SerializedName("bannerAdUnits")
    val _bannerAdUnits: String?,
    @SerializedName("rectangleAdUnits")
    val _rectangleAdUnits: String?,
    @SerializedName("interstitialAdUnits")
    val _interstitialAdUnits: String?,
    @SerializedName("rewardedAdUnits")
    val _rewardedAdUnits: String?,
    @SerializedName("nativeAdUnits")
    val _nativeAdUnits: String?,
    @SerializedName("visibilityRules")
    private val _visibilityRules: Map<String, VisibilityRules>? = null
) {

    val amazonAppId: String
        get() = _amazonAppId ?: ""

    val bannerAdUnits: Map<String, String>
        get() = _bannerAdUnits?.toStringMap() ?: mapOf()

    val bannerAmazonAdUnits: Map<String, String>
        get() = _bannerAmazonAdUnits?.toStringMap() ?: mapOf()

    val interstitialAdUnits: Map<String, String>
        get() = _interstitialAdUnits?.toStringMap() ?: mapOf()

    val interstitialAmazonAdUnits: Map<String, String>
        get() = _interstitialAmazonAdUnits?.toStringMap() ?: mapOf()

    val nativeAdUnits: Map<String, String>
        get() = _nativeAdUnits?.toStringMap() ?: mapOf()

    val rectangleAdUnits: Map<String, String>
        get() = _rectangleAdUnits?.toStringMap() ?: mapOf()

    val rectangleAmazonAdUnits: Map<String, String>
        get() = _rectangleAmazonAdUnits?.toStringMap() ?: mapOf()

    val rewardedAdUnits: Map<String, String>
        get() = _rewardedAdUnits?.toStringMap() ?: mapOf()

    val rewardedAmazonAdUnits: Map<String, String>
        get() = _rewardedAmazonAdUnits?.toStringMap() ?: mapOf()

    /**
     * A null raw value, whether from JSON or from the constructor default, becomes an empty map
     * here.
     */
    val visibilityRules: Map<String, VisibilityRules>
        get() = _visibilityRules ?: mapOf()


    /**
     * Checks nothing, so every instance counts as valid whatever its fields hold.
     */
    fun isValid() = true
}
