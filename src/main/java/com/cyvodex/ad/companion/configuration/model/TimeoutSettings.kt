/*
 * Maps ad types to timeouts, returning 10 for unmapped types.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class TimeoutSettings(private val timeoutMap: Map<AdType, Int>) {
    fun getTimeoutForAd(adType: AdType): Int =
        timeoutMap[adType] ?: 10
}
