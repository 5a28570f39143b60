/*
 * Loads and shows one MAX interstitial for a zone and relays its listener events to the fullscreen
 * presenter. setPresenter must run before loadAd, because the presenter both creates the ad
 * instance and receives the callbacks. The shown flag ties show() to the later hidden or
 * display-failed callback. stop resets loadRequested, so the next loadAd builds a fresh instance.
 */
package com.cyvodex.ad.providers.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.companion.configuration.model.Zone

class AppLovinInterstitialHolder(private val activity: Activity,
                                    private val zone: Zone
) : FullscreenAdvertContract.InterstitialAdLoader, MaxAdListener {

    private lateinit var presenter: FullscreenAdvertContract.FullscreenPresenter


    private var interstitialAd: MaxInterstitialAd? = null
    private var loadRequested = false
    private var shown: Boolean = false

    override fun show(): Boolean {
        if (interstitialAd != null && interstitialAd!!.isReady) {
            shown = true
            // shown is set before showAd so that callbacks arriving during display can see it; the
            // zone name is passed as the placement.
            interstitialAd!!.showAd(zone.zoneName)
            return true
        }
        return false
    }

    override fun loadAd(applovinInitParameters: ApplovinInitParameters): Boolean {
        // Only the first call per cycle creates and loads an ad; repeated calls return true
        // without loading again.
        if (!loadRequested) {
            val interstitialAd = presenter.createInterstitialAd(
                    activity,
                    applovinInitParameters.adUnitKey
            )
            // Content URL mappings, when present, are passed to the ad as local extra parameters.
            if (applovinInitParameters.urlMapping?.interstitialSingleContentMapping != null) {
                interstitialAd.setLocalExtraParameter("google_content_url",
                        (applovinInitParameters.urlMapping?.interstitialSingleContentMapping))
            }
            if (applovinInitParameters.urlMapping?.interstitialMultiContentMapping != null) {
                interstitialAd.setLocalExtraParameter("google_neighbouring_content_url_strings",
                        (applovinInitParameters.urlMapping?.interstitialMultiContentMapping))
            }
            interstitialAd.setListener(this)
            interstitialAd.setRevenueListener { ad ->
                presenter.onAdRevenue(ad)
            }
            this.interstitialAd = interstitialAd
            loadRequested = true
            interstitialAd.loadAd()
        }
        return true
    }

    override fun setPresenter(presenter: FullscreenAdvertContract.FullscreenPresenter) {
        this.presenter = presenter
    }


    override fun onAdLoaded(maxAd: MaxAd) {
        presenter.onAdLoaded(maxAd)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        presenter.onAdViewed()
    }

    /**
     * Reports the close only for ads shown through show(), then loads the next ad on the same
     * instance.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        if (shown) {
            presenter.onInterstitialClosed(false)
            shown = false
        }
        if (interstitialAd != null) {
            interstitialAd!!.loadAd()
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        presenter.onLoadError(error.code)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // Display failures are reported as load errors only while a show is pending.
        if (shown) {
            shown = false
            presenter.onLoadError(error.code)
        }
    }

    override fun onAdClicked(maxAd: MaxAd) {
        presenter.onAdClick(maxAd)
    }

    override fun stop() {
        // While an ad is on screen, the listener stays attached so its close callback still
        // reaches the presenter.
        if (!shown) {
            if (interstitialAd != null) interstitialAd!!.setListener(null)
        }
        loadRequested = false
    }



}
