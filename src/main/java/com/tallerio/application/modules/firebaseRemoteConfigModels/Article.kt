/*
 * Gson maps one JSON article entry onto these properties by their SerializedName keys.
 */
package com.tallerio.application.modules.firebaseRemoteConfigModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only isSponsored is typed nullable; the other four properties are non-null strings.
 */
@Keep
data class Article(
    @SerializedName("title") val title: String,
    @SerializedName("additionalInfo") val additionalInfo: String,
    @SerializedName("isSponsored") val isSponsored: Boolean?,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("articleUrl") val articleUrl: String
)
