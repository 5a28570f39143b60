package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Providers initialized as soon as the configuration is fetched.
 */
@Keep
data class ProvidersSettings(
    @SerializedName("providers")
    val providers: List<AdProvider>? = null
)
