/*
 * Loads and shows one AppLovin rewarded ad and forwards its SDK events to the presenter. loadAd
 * gets the ad from the presenter, attaches optional content URL extras, registers itself and a
 * revenue listener, then starts the load. adRequested blocks repeat loads until stop resets it.
 * adDisplayed is set only by a successful show, and it gates the close, reward and display-failure
 * reports, so events from a preload alone are not passed on.
 */
package com.cyvodex.ad.providers.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.companion.configuration.model.Zone

class AppLovinRewardedAdapter(
  val activity: Activity,
  val zone: Zone
) : FullscreenAdvertContract.InterstitialAdLoader, MaxRewardedAdListener {
  /**
   * Set through setPresenter; loadAd and every forwarding callback read it, so it must be assigned
   * first.
   */
  private lateinit var presenter: FullscreenAdvertContract.FullscreenPresenter
  var rewardedAd: MaxRewardedAd? = null
  var adRequested = false
  var adDisplayed = false

  override fun stop() {
    // While an ad is on screen the listener stays attached, so its hidden and reward events still
    // reach the presenter.
    if (!adDisplayed) {
      rewardedAd?.setListener(null)
    }
    adRequested = false
  }

  override fun loadAd(applovinInitParameters: ApplovinInitParameters): Boolean {
    if (!adRequested) {
      val rewardedAd = presenter.createRewardedAd(activity, applovinInitParameters.adUnitKey)

      // Each content mapping is attached only when present; a null urlMapping sends the request
      // with no content URLs.
      applovinInitParameters.urlMapping?.let { mapping ->
        mapping.interstitialSingleContentMapping?.let { singleMapping ->
          rewardedAd.setLocalExtraParameter(
            "google_content_url",
            singleMapping
          )
        }
        mapping.interstitialMultiContentMapping?.let { multiMapping ->
          rewardedAd.setLocalExtraParameter(
            "google_neighbouring_content_url_strings", multiMapping
          )
        }
      }
      rewardedAd.setListener(this)
      rewardedAd.setRevenueListener { presenter.onAdRevenue(it) }
      this.rewardedAd = rewardedAd
      adRequested = true
      rewardedAd.loadAd()
    }
    // Returns true even when a load was already requested, so a repeat call makes the presenter
    // report no initialization error.
    return true
  }

  override fun setPresenter(presenter: FullscreenAdvertContract.FullscreenPresenter) {
    this.presenter = presenter
  }

  override fun onAdClicked(maxAd: MaxAd) {
    presenter.onAdClick(maxAd)
  }

  override fun onAdDisplayed(maxAd: MaxAd) {
    // Rewarded ad displayed
  }

  override fun onAdHidden(maxAd: MaxAd) {
    // Rewarded ad hidden. Pre-load the next ad.
    if (adDisplayed) {
      presenter.onInterstitialClosed(true)
      adDisplayed = false
    }
    // Reloads after every hide, whether or not this adapter showed the ad, so a later show can
    // find a ready ad.
    rewardedAd?.loadAd()
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    // Rewarded ad failed to load.
    presenter.onLoadError(error.code)
  }

  override fun onAdLoaded(maxAd: MaxAd) {
    // Rewarded ad is ready to be shown.
    presenter.onAdLoaded(maxAd)
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    if (adDisplayed) {
      adDisplayed = false
      // Reuses the load-error path, which also invalidates the presenter's cached ad for this
      // type.
      presenter.onLoadError(error.code)
    }
  }



  override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
    if (adDisplayed) {
      presenter.onRewardedVideoEnd()
    }
  }

  override fun show(): Boolean {
    val rewardedAd = this.rewardedAd
    return if (rewardedAd?.isReady == true) {
      // Set before showAd so that callbacks fired during display see it; the zone name is passed
      // as the placement.
      adDisplayed = true
      rewardedAd.showAd(zone.zoneName)
      true
    } else {
      false
    }
  }
}
