/*
 * Gson-mapped response with a nullable storeIdCrawler; @Keep preserves it during code shrinking.
 */
package com.tallerio.application.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoreDictionaryResponse(
    @SerializedName("storeIdCrawler") val storeIdCrawler: String?
)
