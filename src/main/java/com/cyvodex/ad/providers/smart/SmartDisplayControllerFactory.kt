/*
 * Maps a configured AdType to a Smart controller. Display placements get a SmartAdvertController:
 * banner and rectangle share one construction that carries the expand controller, while native
 * passes a SmartNativeAdView instead. Interstitials get a SmartInterstitialController that wraps a
 * SmartInterstitialPresenter, which in turn wraps a fresh view. Each factory method returns null
 * for any type outside its Smart cases.
 */
package com.cyvodex.ad.providers.smart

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

/**
 * AdCompanion provider
 */
@Keep
class SmartDisplayControllerFactory : DisplayControllerFactory {

    /**
     * Only SMART_BANNER, SMART_RECTANGLE and SMART_NATIVE yield a controller. The zone,
     * configuration, callbacks, master/slave controller and the possibly null targetParameters are
     * handed on unchanged.
     */
    override fun createDisplayAdvertController(
        type: AdType,
        adProviderCallback: AdProviderCallback,
        zone: Zone,
        adConfiguration: IAdConfiguration,
        displayAdPresenterCallback: DisplayAdPresenterCallback,
        masterSlaveController: MasterSlaveController,
        targetParameters: HashMap<String, String>?,
        nativeAdFactory: NativeAdFactory?,
        expandController: ExpandController?
    ): AdContent? =
        when (type) {
            // Banner and rectangle build the same controller; the type argument is what lets it
            // tell the two apart.
            AdType.SMART_BANNER,
            AdType.SMART_RECTANGLE ->
                SmartAdvertController(
                    zone,
                    adConfiguration,
                    adProviderCallback,
                    displayAdPresenterCallback,
                    masterSlaveController,
                    type,
                    targetParameters,
                    expandController
                )
            // Native gets no expand controller. It gets a SmartNativeAdView built on the presenter
            // callback's activity instead, and nativeAdFactory may be null here.
            AdType.SMART_NATIVE ->
                SmartAdvertController(
                    zone,
                    adConfiguration,
                    adProviderCallback,
                    displayAdPresenterCallback,
                    masterSlaveController,
                    type,
                    targetParameters,
                    null,
                    SmartNativeAdView(
                        displayAdPresenterCallback.activity,
                        nativeAdFactory
                    )
                )
            else -> null
        }

    /**
     * Only SMART_INTERSTITIAL yields a controller. The nullable interstitialCallback and the cache
     * go to the presenter, not the controller. Constructing the controller calls presenter.start()
     * at once, from its init block.
     */
    override fun createInterstitialDisplayAdvertController(
        activity: Activity,
        zone: Zone,
        adConfiguration: IAdConfiguration,
        interstitialManagerCache: InterstitialManagerCache,
        type: AdType,
        adProviderCallback: AdProviderCallback,
        interstitialCallback: InterstitialCallback?,
        targetParameters: HashMap<String, String>?
    ): AdContent? =
        when (type) {
            // Each interstitial controller gets its own SmartInterstitialView built from the given
            // activity.
            AdType.SMART_INTERSTITIAL ->
                SmartInterstitialController(
                    activity, zone, adConfiguration, type,
                    SmartInterstitialPresenter(
                        SmartInterstitialView(activity),
                        interstitialCallback,
                        adProviderCallback,
                        type,
                        zone,
                        interstitialManagerCache
                    ),
                    targetParameters
                )
            else -> null
        }
}
