package com.cyvodex.ad

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * The AppLovin interstitial of an ad unit, created on first use.
 */
class MaxInterstitialAdLoader(
    val activity: Activity,
    val applovinAdUnit: String
) : AdFuture<MaxInterstitialAd>() {

    override fun destroyAd() = getAd().destroy()

    override fun createAd(): MaxInterstitialAd = MaxInterstitialAd(applovinAdUnit, activity)
}
