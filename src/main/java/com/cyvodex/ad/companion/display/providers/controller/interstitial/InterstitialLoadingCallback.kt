package com.cyvodex.ad.companion.display.providers.controller.interstitial

import androidx.annotation.Keep

/**
 * Adds a load notification. The closing callbacks keep their empty defaults from
 * InterstitialCallback.
 */
@Keep
interface InterstitialLoadingCallback : InterstitialCallback{


    /**
     * Called when video interstitial was loaded correctly
     */
    fun onInterstitialLoaded()
}
