package com.cyvodex.ad.companion.display.providers.controller

import com.cyvodex.ad.AdResult
import com.cyvodex.ad.companion.configuration.model.AdType

/**
 * Receives results from ad providers. reason is only meaningful for an error result and defaults
 * to null otherwise.
 */
interface AdProviderCallback {
    /**
     * Called when provider has performed it's own logic and wants to let know about the result. It typically happen after loading an ad.
     *
     * @param result result for provider ad
     * @param adType type of ad
     * @param reason error reason in case error result
     */
    fun onAdProviderResult(result: AdResult, adType: AdType, reason: String? = null)

    /**
     * Called when provider ad was closed
     *
     * @param adType type of ad
     */
    fun onProviderAdClosed(adType: AdType)
}
