/*
 * Defines the factory contract that turns a configured Zone and AdType into an AdContent
 * controller. One method serves interstitials and one serves inline display ads. Interstitial
 * creation has a default body, so an implementation that only serves display ads needs to override
 * just the second method.
 */
package com.cyvodex.ad.companion.display.providers

import android.app.Activity
import com.cyvodex.ad.AdContent
import com.cyvodex.ad.InterstitialManagerCache
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback
import java.util.HashMap

interface DisplayControllerFactory {
    /**
     * The default body returns null, which is what callers get from an implementation that does
     * not override it.
     */
    fun createInterstitialDisplayAdvertController(
            activity: Activity,
            zone: Zone,
            adConfiguration:IAdConfiguration,
            interstitialManagerCache: InterstitialManagerCache,
            type: AdType,
            adProviderCallback: AdProviderCallback,
            interstitialCallback: InterstitialCallback?,
            targetParameters: HashMap<String, String>?
    ): AdContent? = null

    /**
     * Has no default, so every implementation must provide it; the nullable return lets an
     * implementation produce no controller for a given type or zone.
     */
    fun createDisplayAdvertController(
            type: AdType,
            adProviderCallback: AdProviderCallback,
            zone: Zone,
            adConfiguration: IAdConfiguration,
            callback: DisplayAdPresenterCallback,
            masterSlaveController: MasterSlaveController,
            targetParameters: HashMap<String, String>?,
        nativeAdFactory: NativeAdFactory?,
        expandControllerFactory: ExpandController?
    ): AdContent?
}
