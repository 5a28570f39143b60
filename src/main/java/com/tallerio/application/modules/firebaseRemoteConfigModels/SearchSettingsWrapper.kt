/*
 * Matches a JSON object that nests the search options under the searchSettings key.
 */
package com.tallerio.application.modules.firebaseRemoteConfigModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchSettingsWrapper(
    @SerializedName("searchSettings") val searchSettings: SearchSettings
)
