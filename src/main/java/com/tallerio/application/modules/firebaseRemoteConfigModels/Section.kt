/*
 * One titled section with an icon URL, read by Gson.
 */
package com.tallerio.application.modules.firebaseRemoteConfigModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Mutable useBigSize and position default to false and 0 when left out of a constructor call.
 */
@Keep
data class Section(
    @SerializedName("title") val title: String,
    @SerializedName("iconUrl") val iconUrl: String,
    @SerializedName("useBigSize") var useBigSize: Boolean = false,
    @SerializedName("position") var position: Int = 0
)
