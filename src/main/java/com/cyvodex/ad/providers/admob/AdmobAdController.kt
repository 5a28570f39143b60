/*
 * Wraps one AdMob banner, rectangle or native placement as AdContent. At construction it builds
 * request parameters from the configuration's AdMob settings and the zone, then creates and starts
 * an AdMobPresenter bound to the given view. start and stop forward that prebuilt request, which
 * may be null, to the presenter, while isLoaded asks the view directly.
 */
package com.cyvodex.ad.providers.admob

import com.google.android.gms.ads.AdSize
import com.cyvodex.ad.AdContent
import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

class AdmobAdController(
  private val zone: Zone,
  private val adConfiguration: IAdConfiguration,
  val adType: AdType,
  adProviderCallback: AdProviderCallback,
  val displayAdPresenterCallback: DisplayAdPresenterCallback,
  val view: BannerContract.BannerView
) : AdContent {

  /**
   * Declared before the presenter, so it is computed first and only once; later configuration
   * changes are not picked up.
   */
  private val adRequest = createAdRequest()
  private val presenter = AdMobPresenter(
    adMobView = view,
    adProviderCallback = adProviderCallback,
    displayAdPresenterCallback = displayAdPresenterCallback,
    adType = adType,
    zone = zone,
  ).also {
    it.start()
  }

  /**
   * Returns null when the AdMob settings are absent, the format has no ad-unit map, or the zone
   * name has no entry in that map.
   */
  private fun createAdRequest(): AdMobInitParameters? {
    return adConfiguration.adMobInitSettings?.let { settings ->
      val adMobAppId = settings.adMobAppId
      val adUnit = when (adType.format) {
        AdFormat.BANNER, AdFormat.TEST_BANNER, AdFormat.RECTANGLE -> settings.bannerAdUnits
        AdFormat.NATIVE -> settings.nativeAdUnits
        else -> null
      }
      // NATIVE and any other unlisted format get AdSize.INVALID.
      val size = when (adType.format) {
        AdFormat.BANNER, AdFormat.TEST_BANNER -> createBannerSize()
        AdFormat.RECTANGLE -> AdSize.MEDIUM_RECTANGLE
        else -> AdSize.INVALID
      }
      adUnit?.get(zone.zoneName)?.let { adUnitName ->
        AdMobInitParameters(
          adMobAppId = adMobAppId,
          adUnitId = adUnitName,
          adSize = size
        )
      }
    }
  }

  private fun createBannerSize(): AdSize {
    // With smart banners off the fixed BANNER size is used; otherwise the width is taken from the
    // container.
    return if (AdCompanion.getSmartBannersEnabled().not()) {
      AdSize.BANNER
    } else {
      createAdaptiveBannerSize()
    }
  }

  private fun createAdaptiveBannerSize(): AdSize {
    val displayMetrics = displayAdPresenterCallback.activity.resources.displayMetrics
    val density = displayMetrics.density
    val viewWidth = displayAdPresenterCallback.container?.width?.toFloat() ?: 0f
    // A container width of 0 or null falls back to the screen width, so 1080 px at density 2.625
    // gives 411.
    val adWidth = ((if (viewWidth == 0f) displayMetrics.widthPixels.toFloat() else viewWidth) / density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
      displayAdPresenterCallback.activity,
      adWidth
    )
  }

  val isExpanded: Boolean
    get() = false

  /**
   * Returns false only for the value 16; every other amount is accepted.
   */
  override fun canDisplay(whichAdsAmount: Int): Boolean = whichAdsAmount != 16

  override fun adType() = adType

  override fun isLoaded() = view.isBannerReady()

  /**
   * The presenter's onBannerLoaded receives the request built at construction.
   */
  override fun start() {
    presenter.onBannerLoaded(adRequest)
  }

  override fun stop() {
    presenter.onBannerClicked(adRequest)
  }
}
