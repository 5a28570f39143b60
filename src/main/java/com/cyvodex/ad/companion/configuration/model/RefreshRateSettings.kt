/*
 * Looks up refresh rates per ad type from a map.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class RefreshRateSettings(private val refreshMap: Map<AdType, Int>) {
    /**
     * A null or unmapped type yields 30.
     */
    fun getRefreshRateForAdOrDefault(adType: AdType?): Int =
        refreshMap[adType] ?: 30

    fun getRefreshRateForAdOrNull(adType: AdType?): Int? =
        refreshMap[adType]
}
