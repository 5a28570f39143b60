/*
 * Gson model of a searched word and the leaflet pages containing it.
 */
package com.tallerio.application.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchTerm(@SerializedName("occurrences") val occurrences: List<Occurrence>, @SerializedName("word") val word: String, var normalizedWord: String?)
