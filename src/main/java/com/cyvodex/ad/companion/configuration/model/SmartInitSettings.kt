package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules

import kotlin.math.absoluteValue

import unnamed.formatList
import unnamed.pageList
import unnamed.sumFormats

/**
 * initialization settings for Smart Init
 */
@Keep
internal data class SmartInitSettings(
    @SerializedName("url") private val _url: String? = null,
    @SerializedName("siteId") private val _siteId: Int? = null,
    @SerializedName("formatList") private val _formatList: String?,
    @SerializedName("pageList") private val _pageList: String?,
    @SerializedName("visibilityRules") private val _visibilityRules: Map<String, VisibilityRules>? = null
) {

    /**
     * "formatList" key in JSON or if absent empty Map parsed into Map<AdFormat, Int>
     */
    val formatList: Map<AdFormat, Int>
        get() = _formatList?.let { format ->
            format.formatList()
                ?.sumFormats()
        } ?: emptyMap()

    /**
     * "pageList" key in JSON or if absent empty Map parsed into Map<String, String>
     */
    val pageList: Map<String, String>
        get() = _pageList?.let {
            // Parsed again on every read; a null from pageList() falls back to an empty map.
            it.pageList()
        } ?: emptyMap()

    /**
     * "siteId" key in JSON
     *
     * @throws IllegalStateException if key not found
     */
    val siteId: Int
        /**
         * Throws on every read while siteId is absent; check isValid first.
         */
        @Throws(IllegalStateException::class)
        get() = _siteId ?: throw IllegalStateException("sitId must not be null")

    /**
     * "url" key in JSON
     *
     * @throws IllegalStateException if key not found
     */
    val url: String
        @Throws(IllegalStateException::class)
        get() = _url ?: throw IllegalStateException("url must not be null")


    val visibilityRules: Map<String, VisibilityRules>
        get() = _visibilityRules ?: emptyMap()

    /**
     * check if minimal settings to initialization are present ([_url] and [_siteId])
     */
    fun isValid(): Boolean = try {
        // absoluteValue != 0 is the same as siteId != 0, so negative ids pass; an empty url fails.
        url.isNotEmpty() && siteId.absoluteValue != 0
    } catch (e: IllegalStateException) {
        // A missing url or siteId throws from its getter; both count as not valid instead of
        // propagating.
        false
    }
}
