/*
 * Holds search options parsed by Gson: a tip string, an ad banner flag, and three string lists, of
 * which popularStores and popularTallerio each have an include flag and popularWords has none.
 */
package com.tallerio.application.modules.firebaseRemoteConfigModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchSettings(
    @SerializedName("includeAdBanner") val includeAdBanner: Boolean,
    @SerializedName("searchTip") val searchTip: String,
    @SerializedName("popularWords") val popularWords: List<String>,
    @SerializedName("includePopularStores") val includePopularStores: Boolean,
    @SerializedName("popularStores") val popularStores: List<String>,
    @SerializedName("includePopularTallerio") val includePopularTallerio: Boolean,
    @SerializedName("popularTallerio") val popularTallerio: List<String>
)
