/*
 * Holds the Appodeal settings read from JSON. The apiKey getter throws when the key is missing,
 * placementList is parsed with toMap, and isValid returns false for a null or empty key.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import unnamed.JsonKey
import unnamed.toMap

@Keep
data class AppodealInitSettings(
    @JsonKey("apiKey")
    private val _apiKey: String?,

    @JsonKey("placementList")
    private val _placementList: String?,

    @JsonKey("placementCloneCount")
    val placementCloneCount: Int
) {
    val apiKey: String
        get() = _apiKey ?: throw IllegalStateException("apiKey must not be null")

    /**
     * A null string gives an empty map, and the string is parsed again on every read.
     */
    val placementList: Map<String, String>
        get() = _placementList?.toMap() ?: emptyMap()

    fun isValid(): Boolean {
        return try {
            apiKey.isNotEmpty()
        } catch (e: IllegalStateException) {
            false
        }
    }
}
