/*
 * Declares how a fullscreen MAX advert is split between a presenter and a loader. The presenter
 * waits for SDK initialization, starts the load, and receives load, view, error, click, reward,
 * close and revenue events. The loader is given that presenter through setPresenter.
 */
package com.cyvodex.ad.providers.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.companion.configuration.model.AdType

/**
 * AppLovin fullscreen adverts (interstitial, rewarded): the presenter and the loader of the MAX
 * advert it drives.
 */
interface FullscreenAdvertContract {

    interface FullscreenPresenter {
        val adType: AdType

        fun start() {}

        /** Waits for the SDK's initialization, then loads the advert. */
        fun startAwaitInit(initParameters: ApplovinInitParameters?)

        /**
         * Unlike the loader's stop, this one takes the init parameters.
         */
        fun stop(initParameters: ApplovinInitParameters?)

        fun show(): Boolean

        fun onAdLoaded(maxAd: MaxAd)

        fun onAdViewed()

        fun onLoadError(code: Int)

        fun onAdClick(ad: MaxAd)

        fun onRewardedVideoEnd()

        fun onInterstitialClosed(success: Boolean)

        fun onAdRevenue(ad: MaxAd)

        /**
         * Factory methods for the two MAX fullscreen kinds, each built from an activity and an ad
         * unit key.
         */
        fun createInterstitialAd(activity: Activity, adUnit: String): MaxInterstitialAd

        fun createRewardedAd(activity: Activity, adUnit: String): MaxRewardedAd
    }

    interface InterstitialAdLoader {
        fun setPresenter(presenter: FullscreenPresenter)

        fun loadAd(applovinInitParameters: ApplovinInitParameters): Boolean

        fun show(): Boolean

        fun stop()
    }
}
