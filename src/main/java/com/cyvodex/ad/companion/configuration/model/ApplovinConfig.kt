/*
 * Gson-read AppLovin settings: the keyword list and the maximizeAmazonLoad flag, with Kotlin
 * defaults of null and false.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApplovinConfig(
    @SerializedName("keywords")
    val keywordsList: List<String>? = null,
    @SerializedName("maximizeAmazonLoad")
    val maximizeAmazonLoad: Boolean = false
)
