package com.cyvodex.ad

import com.applovin.mediation.MaxAdFormat
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules

/**
 * @suppress
 */
data class ApplovinInitParameters(
    val amazonAppID: String,
    val adSize: MaxAdFormat?,
    val adUnitID: String,
    val amazonAdUnitID: String?,
    val refreshInterval: Int?,
    val visibilityRules: VisibilityRules?,
    val contentUrlMapping: ContentUrlMapping?,
) {
    /**
     * Amazon counts as configured only when both IDs are non-empty; a null ad unit ID counts as
     * not configured.
     */
    fun isAmazonConfigured() = amazonAppID.isNotEmpty() && amazonAdUnitID?.isNotEmpty() == true

    override fun toString(): String {
        return "ApplovinInitParameters(amazonAppID=$amazonAppID, adSize=$adSize, adUnitID=$adUnitID," +
                " amazonAdUnitID=$amazonAdUnitID, refreshInterval=$refreshInterval, visibilityRules=$visibilityRules," +
                " contentUrlMapping=$contentUrlMapping)"
    }
}
