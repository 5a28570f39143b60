/*
 * Builds the AppLovin ad wrapper for each supported AdType. Banner and rectangle types both
 * produce an AppLovinBannerAdvert around an AppLovinBannerView, and the native type wraps an
 * AppLovinNativeAdController that receives the native ad factory. Interstitial and rewarded types
 * produce an AppLovinFullscreenAdvert whose AppLovinAdPresenter holds either an interstitial
 * holder or a rewarded adapter. Any other type yields null.
 */
package com.cyvodex.ad.providers.applovin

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
import java.util.HashMap

@Keep
class ApplovinDisplayControllerFactory :
    DisplayControllerFactory {

    /**
     * Views are built with the activity taken from displayAdPresenterCallback, not from a separate
     * parameter.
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
    ): AdContent? = when (type) {
        // Banner and rectangle are built the same way and differ only in the type passed along.
        AdType.APPLOVIN_BANNER -> AppLovinBannerAdvert(
            zone,
            adConfiguration,
            type,
            adProviderCallback,
            displayAdPresenterCallback,
            AppLovinBannerView(
                displayAdPresenterCallback.activity,
                zone
            )
        )
        AdType.APPLOVIN_RECTANGLE -> AppLovinBannerAdvert(
            zone,
            adConfiguration,
            type,
            adProviderCallback,
            displayAdPresenterCallback,
            AppLovinBannerView(
                displayAdPresenterCallback.activity,
                zone
            )
        )
        // nativeAdFactory is passed through unchanged and may be null.
        AdType.APPLOVIN_NATIVE -> AppLovinBannerAdvert(
            zone,
            adConfiguration,
            type,
            adProviderCallback,
            displayAdPresenterCallback,
            AppLovinNativeAdController(
                displayAdPresenterCallback.activity,
                nativeAdFactory,
                zone
            )
        )


        else -> null
    }

    /**
     * Unlike the display variant, this one uses the activity passed in directly.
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
    ): AdContent? = when (type) {
        // The interstitial holder is created with the activity and zone and wrapped in a presenter
        // that shares the interstitial manager cache.
        AdType.APPLOVIN_INTERSTITIAL -> AppLovinFullscreenAdvert(
            zone,
            adConfiguration,
            type,
            AppLovinAdPresenter(
                AppLovinInterstitialHolder(activity, zone), interstitialCallback,
                adProviderCallback, type, zone, interstitialManagerCache
            )
        )
        // Same wiring as the interstitial case, but AppLovinRewardedAdapter replaces the
        // interstitial holder.
        AdType.APPLOVIN_REWARDED -> AppLovinFullscreenAdvert(
            zone,
            adConfiguration,
            type,
            AppLovinAdPresenter(
                AppLovinRewardedAdapter(activity, zone), interstitialCallback,
                adProviderCallback, type, zone, interstitialManagerCache
            )
        )
        else -> null
    }


}
