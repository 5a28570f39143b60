/*
 * Holds Smart ad startup settings that Gson fills from JSON. The url and site id are required:
 * their getters throw IllegalStateException when absent, and isValid turns that into false. The
 * format and page lists arrive as strings that toIntMap and toStringMap parse into maps. Those
 * lists and the visibility rules each give an empty map when missing.
 */
package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules
import com.cyvodex.ad.companion.configuration.utils.toIntMap
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class SmartInitSettings(
    @SerializedName("url")
    private val _url: String? = null,
    @SerializedName("siteId")
    private val _siteId: Int? = null,
    @SerializedName("formatList")
    private val _formatList: String?,
    @SerializedName("pageList")
    private val _pageList: String?,
    @SerializedName("visibilityRules")
    private val _visibilityRules: Map<String, VisibilityRules>? = null
) {
    fun getVisibilityRules(): Map<String, VisibilityRules> {
        return _visibilityRules ?: emptyMap()
    }

    fun getUrl(): String {
        return _url ?: error("url must not be null")
    }

    fun getSiteId(): Int {
        return _siteId ?: error("sitId must not be null")
    }

    fun getFormatList(): Map<String, Int> {
        return _formatList?.toIntMap() ?: emptyMap()
    }

    fun getPageList(): Map<String, String> {
        return _pageList?.toStringMap() ?: emptyMap()
    }

    fun isValid(): Boolean {
        return try {
            // abs(id) != 0 holds for any nonzero id, so 7 and -7 pass and only 0 fails; the url
            // must also be non-empty.
            this.getUrl().isNotEmpty() && kotlin.math.abs(this.getSiteId()) != 0
        } catch (e: IllegalStateException) {
            false
        }
    }
}
