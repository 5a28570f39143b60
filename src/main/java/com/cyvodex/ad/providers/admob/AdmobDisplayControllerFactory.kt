/*
 * Maps an AdType to AdMob-backed AdContent: banner, rectangle and native types become
 * AdmobAdController instances, the interstitial type becomes an AdMobProvider, and any other type
 * gives null. @Keep stops code shrinking from removing or renaming the class. Each call builds a
 * fresh view from an activity, so no view is shared between controllers.
 */
package com.cyvodex.ad.providers.admob

import android.app.Activity
import androidx.annotation.Keep
import com.cyvodex.ad.AdContent
import com.cyvodex.ad.InterstitialManagerCache
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.DisplayControllerFactory
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback

@Keep
class AdmobDisplayControllerFactory : DisplayControllerFactory {

  override fun createDisplayAdvertController(
    type: AdType,
    adProviderCallback: AdProviderCallback,
    zone: Zone,
    adConfiguration: IAdConfiguration,
    displayAdPresenterCallback: DisplayAdPresenterCallback,
    masterSlaveController: MasterSlaveController,
    targetParameters: HashMap<String, String>?,
    nativeAdFactory: NativeAdFactory?,
    expandController: ExpandController?,
  ): AdContent? {
    return when (type) {
      // Banner and rectangle share BannerAdView; their sizes differ only through the format that
      // AdmobAdController reads. Constructing the controller already builds its request and starts
      // its presenter.
      AdType.ADMOB_BANNER, AdType.ADMOB_RECTANGLE -> {
        AdmobAdController(
            zone = zone,
            adConfiguration = adConfiguration,
            adType = type,
            adProviderCallback = adProviderCallback,
            displayAdPresenterCallback = displayAdPresenterCallback,
            view = BannerAdView(displayAdPresenterCallback.activity)
        )
      }
      AdType.ADMOB_NATIVE -> {
        // The native view receives the native ad factory, which may be null here.
        AdmobAdController(
            zone = zone,
            adConfiguration = adConfiguration,
            adType = type,
            adProviderCallback = adProviderCallback,
            displayAdPresenterCallback = displayAdPresenterCallback,
            view = AdMobNativeController(displayAdPresenterCallback.activity, nativeAdFactory)
        )
      }
      else -> null
    }
  }
  override fun createInterstitialDisplayAdvertController(
    activity: Activity,
    zone: Zone,
    adConfiguration: IAdConfiguration,
    interstitialManagerCache: InterstitialManagerCache,
    type: AdType,
    adProviderCallback: AdProviderCallback,
    interstitialCallback: InterstitialCallback?,
    targetParameters: HashMap<String, String>?,
  ): AdContent? {
    return when (type) {
      AdType.ADMOB_INTERSTITIAL -> {
        // The provider callback and the possibly null interstitial callback go to the presenter
        // rather than the provider. The view is built from the activity passed to this method, not
        // from a display callback.
        AdMobProvider(
            zone = zone,
            adConfiguration = adConfiguration,
            adType = type,
            presenter = AdMobInterstitialPresenter(
                adMobView = InterstitialAdView(activity),
                interstitialCallback = interstitialCallback,
                adProviderCallback = adProviderCallback,
                adType = type,
                zone = zone
            )
        )
      }
      else -> null
    }
  }
}
