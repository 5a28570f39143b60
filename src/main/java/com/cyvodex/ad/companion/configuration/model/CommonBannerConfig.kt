package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The default instance (no configuration) leaves the common banner behaviour off.
 */
@Keep
data class CommonBannerConfig(
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("postponeNewConfigUntilVisibleImpression")
    val postponeNewConfigUntilVisibleImpression: Boolean = false
)
