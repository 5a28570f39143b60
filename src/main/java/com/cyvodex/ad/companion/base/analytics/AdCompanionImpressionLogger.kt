/*
 * Defines the callback that records whether an ad impression succeeded.
 */
package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep

@Keep
interface AdCompanionImpressionLogger {
    fun logImpression(adUnitId: String?, format: String?, placementId: String?, success: Boolean)
}
