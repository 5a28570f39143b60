package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import com.google.android.gms.ads.MobileAds

/**
 * AdMob helpers of the provider: the SDK's start before the first request, and the text logged for an error code.
 */
object AdMobUtils {

    private var initialized = false

    @Synchronized
    fun ensureInitialized() {
        if (!initialized) {
            MobileAds.initialize(AdCompanion.application)
            initialized = true
        }
    }

    /** The AdMob load error codes (AdRequest.ERROR_CODE_*). */
    fun getErrorMessage(errorCode: Int): String = when (errorCode) {
        0 -> "Internal error"
        1 -> "Invalid request"
        2 -> "Network error"
        3 -> "No fill"
        else -> "Error code $errorCode"
    }
}
