/*
 * Relays one AppLovin fullscreen ad's lifecycle between a loader view and the ad system's
 * callbacks. start initializes the provider and binds itself to the view. startAwaitInit then
 * waits for the provider to be ready and asks the view to load, reporting an initialization error
 * if the view returns false. Load, view, click and revenue events from the view are logged or
 * turned into AdResult values for providerCallback, while close and reward events go to the
 * optional InterstitialCallback. Ad objects come from interstitialManagerCache keyed by adType.
 */
package com.cyvodex.ad.providers.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.cyvodex.ad.AdHelper
import com.cyvodex.ad.AdLogBuffer
import com.cyvodex.ad.AdResult
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.InterstitialManagerCache
import com.cyvodex.ad.MaxInterstitialAdLoader
import com.cyvodex.ad.RewardedAdHolder
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback
import com.cyvodex.ad.companion.logging.AdLog
import kotlinx.coroutines.Job

/**
 * Implementation of [FullscreenAdvertContract.FullscreenPresenter] for AppLovin
 */
class AppLovinAdPresenter(
  private val view: FullscreenAdvertContract.InterstitialAdLoader,
  private val callback: InterstitialCallback?,
  private val providerCallback: AdProviderCallback,
  override val adType: AdType,
  private val zone: Zone,
  private val interstitialManagerCache: InterstitialManagerCache
) : FullscreenAdvertContract.FullscreenPresenter {
  /**
   * Holds the wait started by startAwaitInit so that stop can cancel it before the load block
   * runs.
   */
  var initJob: Job? = null

  override fun stop(initParameters: ApplovinInitParameters?) {
    initJob?.cancel()
    view.stop()
  }

  override fun start() {
    super.start()
    ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(
      adType,
      providerCallback
    )
    // The shown rewarded adapter keeps its presenter in a lateinit field that loadAd reads, so
    // start must run before startAwaitInit triggers a load.
    view.setPresenter(this)
  }

  override fun startAwaitInit(initParameters: ApplovinInitParameters?) {
    this.initJob = ProviderAvailabilityChecker.awaitInitialized(adType.provider) {
      // With null initParameters the wait ends with no load and no result reported to
      // providerCallback.
      if (initParameters != null) {
        if (!view.loadAd(initParameters)) {
          providerCallback.onAdProviderResult(AdResult.INITIALIZATION_ERROR, adType)
        }
      }
    }
  }

  override fun onAdLoaded(maxAd: MaxAd) {
    AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, 1, maxAd.toString()))
    providerCallback.onAdProviderResult(AdResult.ADVERT_READY, adType)
  }

  override fun onAdViewed() {
    providerCallback.onAdProviderResult(AdResult.ADVERT_VIEWED, adType)
  }

  override fun onLoadError(code: Int) {
    val errorMessage = AdHelper.INSTANCE.describeErrorCode(code)
    AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, 0, errorMessage))
    providerCallback.onAdProviderResult(AdResult.NO_ADS_AVAILABLE, adType, errorMessage)
    // Drops the cache entry for this ad type, so the next createInterstitialAd or createRewardedAd
    // call goes through getOrCreate's factory again instead of reusing the failed ad.
    interstitialManagerCache.invalidate(adType)
  }

  override fun onAdClick(ad: MaxAd) {
    AdCompanion.logAdClick(
      adType.provider.providerName,
      zone.zoneName,
      adType.format.formatName,
      ad.networkName,
      false
    )
  }

  override fun onRewardedVideoEnd() {
    callback?.onRewardedVideoEnd()
  }

  override fun onInterstitialClosed(success: Boolean) {
    callback?.onInterstitialClosed(success)
  }

  override fun onAdRevenue(ad: MaxAd) {
    // Zero or negative revenue is skipped, so an ad reporting 0.0 produces no revenue log.
    if (ad.revenue <= 0.0) {
      return
    }
    AdCompanion.logAdRevenue(
      "appLovin",
      adType.provider.providerName,
      zone.zoneName,
      "USD",
      ad.revenue,
      ad.format.label,
      adType.format.formatName,
      ad.adUnitId,
      ad.networkName,
      false
    )
  }

  override fun createInterstitialAd(
    activity: Activity,
    adUnit: String
  ): MaxInterstitialAd {
    // The factory lambda builds the loader for this adType; the cast requires the object stored
    // under this adType to yield a MaxInterstitialAd.
    return interstitialManagerCache.getOrCreate(
      adType
    ) {
      MaxInterstitialAdLoader(activity, adUnit)
    }.obtainAd() as MaxInterstitialAd
  }

  override fun createRewardedAd(
    activity: Activity,
    adUnit: String
  ): MaxRewardedAd {
    // Uses the same adType-keyed cache as createInterstitialAd, so the entry stored under this
    // adType must yield a MaxRewardedAd for this cast to hold.
    return interstitialManagerCache.getOrCreate(
      adType
    ) {
      RewardedAdHolder(activity, adUnit)
    }.obtainAd() as MaxRewardedAd
  }

  override fun show(): Boolean {
    return view.show()
  }
}
