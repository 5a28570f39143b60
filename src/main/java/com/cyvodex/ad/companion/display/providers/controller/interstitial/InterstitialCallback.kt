package com.cyvodex.ad.companion.display.providers.controller.interstitial

import androidx.annotation.Keep

@Keep
interface InterstitialCallback {
    /**
     * Called when interstitial with content has been closed.
     *
     * @param isRewardedVideo - true when its rewarded video ad , false when its standard
     */
    fun onInterstitialClosed(isRewardedVideo: Boolean) {}

    /**
     * The default is empty, so listeners that ignore rewarded videos need not override it.
     */
    fun onRewardedVideoEnd() {}
}
