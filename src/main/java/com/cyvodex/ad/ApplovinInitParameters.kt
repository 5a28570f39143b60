/*
 * Holds the settings an ad unit is set up with: the ad unit key and MaxAdFormat, optional Amazon
 * IDs, a refresh interval, visibility rules and a content URL mapping.
 */
package com.cyvodex.ad

import com.applovin.mediation.MaxAdFormat
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules

/**
 * @suppress
 */
data class ApplovinInitParameters(
    val amazonAdUnitId: String,
    val format: MaxAdFormat?,
    val adUnitKey: String,
    val amazonSlotUUID: String?,
    val refreshInterval: Int?,
    val visibilityRules: VisibilityRules?,
    val urlMapping: ContentUrlMapping?,
) {
    /**
     * Amazon counts as configured only when both IDs are non-empty; a null slot UUID counts as
     * not configured.
     */
    fun isAmazonConfigured() = amazonAdUnitId.isNotEmpty() && amazonSlotUUID?.isNotEmpty() == true

    /**
     * Lists every constructor property in declaration order, and properties that are null print as
     * null.
     */
    override fun toString(): String {
        return "ApplovinInitParameters(amazonAdUnitId=$amazonAdUnitId, format=$format, adUnitKey=$adUnitKey," +
                " amazonSlotUUID=$amazonSlotUUID, refreshInterval=$refreshInterval, visibilityRules=$visibilityRules," +
                " urlMapping=$urlMapping)"
    }
}
