/*
 * Pairs an interstitial presenter with a view. The presenter is told of requests, error codes,
 * loads, clicks and closing, and the view checks readiness and showability, renders under the init
 * parameters and shows the ad.
 */
package com.cyvodex.ad.providers.admob

import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.BaseView
import com.cyvodex.ad.companion.util.mvp.BasePresenter

/**
 * An AdMob interstitial: the presenter (AdMobInterstitialPresenter) drives the view that loads and shows it.
 */
interface InterstitialContract {
    interface InterstitialPresenter : BasePresenter {
        fun onErrorCode(errorCode: Int)

        fun onAdRequested()

        fun onAdLoaded(initParameters: AdMobInitParameters?)

        fun onAdClicked(initParameters: AdMobInitParameters?)

        /**
         * Carries whether the closed interstitial could be skipped.
         */
        fun onInterstitialClosed(isSkippable: Boolean)

        fun isAdReady(): Boolean
    }

    interface InterstitialView : BaseView<InterstitialPresenter> {
        fun isInterstitialReady(): Boolean

        fun showInterstitial()

        fun isAdShowable(initParameters: AdMobInitParameters): Boolean

        /**
         * Needs non-null init parameters, unlike the load and click callbacks.
         */
        fun renderAd(initParameters: AdMobInitParameters)
    }
}
