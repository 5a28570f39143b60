/*
 * Holds setup values read from JSON by Gson, turning the raw placement string into a map and a
 * missing rules map into an empty one.
 */
package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class AppodealInitSettings(
    @SerializedName("apiKey")
    private val _apiKey: String?,
    @SerializedName("placementList")
    private val _placementList: String?,
    @SerializedName("visibilityRules")
    private val _visibilityRules: Map<String, VisibilityRules>? = null
) {

    /**
     * Throws rather than defaulting, so reading apiKey fails when the key was null; isValid relies
     * on this.
     */
    val apiKey: String
        get() = _apiKey ?: throw IllegalStateException("apiKey must not be null")

    val placementList: Map<String, String>
        get() = _placementList?.toStringMap() ?: mapOf()

    val visibilityRules: Map<String, VisibilityRules>
        get() = _visibilityRules ?: mapOf()

    /**
     * Returns false for a null key (by catching the getter's exception) or an empty one, and true
     * otherwise.
     */
    fun isValid() = try {
        apiKey.isNotEmpty()
    } catch (ex: IllegalStateException) {
        false
    }
}
