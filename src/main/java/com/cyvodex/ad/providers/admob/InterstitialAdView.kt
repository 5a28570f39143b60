/*
 * Loads and shows a full-screen AdMob interstitial, holding at most one loaded ad at a time.
 * isAdShowable calls AdMobUtils.ensureInitialized once, and renderAd loads an ad and stores it
 * with a full-screen callback. isInterstitialReady shows the stored ad. Load results and closes go
 * to the presenter, which must be set first through setPresenter.
 */
package com.cyvodex.ad.providers.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.AdMobUtils

class InterstitialAdView(
    val context: Context
) : InterstitialContract.InterstitialView {

    /**
     * Set by a successful load and cleared when the ad is shown or when showInterstitial runs, so
     * a non-null value means an ad not yet shown.
     */
    private var interstitialAd: InterstitialAd? = null

    var isInitialized = false

    private lateinit var presenter: InterstitialContract.InterstitialPresenter

    override fun isInterstitialReady(): Boolean {
        // Shows the stored ad and returns true; the context must be an Activity or the cast
        // throws. With no stored ad it returns false and shows nothing.
        interstitialAd?.let {
            it.show(this.context as Activity)
            return true
        } ?: return false
    }

    override fun showInterstitial() {
        interstitialAd = null
        // Resetting the flag makes the next isAdShowable call AdMobUtils.ensureInitialized again.
        isInitialized = false
    }

    override fun isAdShowable(initParameters: AdMobInitParameters): Boolean {
        if (!isInitialized) {
            AdMobUtils.ensureInitialized()
            isInitialized = true
        }
        return true
    }

    override fun renderAd(initParameters: AdMobInitParameters) {
        InterstitialAd.load(
            this.context,
            initParameters.adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    // The presenter reports ADVERT_READY once the new ad is stored and its
                    // callback attached below.
                    this@InterstitialAdView.interstitialAd = interstitialAd
                    this@InterstitialAdView.interstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                presenter.onInterstitialClosed(false)
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // A failure to show is reported as a close.
                                presenter.onInterstitialClosed(false)
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Clearing here makes isInterstitialReady return false until a new
                                // ad loads.
                                this@InterstitialAdView.interstitialAd = null
                            }
                        }
                    presenter.onAdRequested()
                }

                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                    super.onAdFailedToLoad(errorCode)
                    // Only the numeric code is passed on; the presenter turns it into a log
                    // message.
                    presenter.onErrorCode(errorCode.code)
                }
            }
        )
    }

    override fun setPresenter(presenter: InterstitialContract.InterstitialPresenter) {
        this.presenter = presenter
    }
}
