/*
 * Builds an interstitial ad for one ad type. If the type's provider is unavailable, it returns a
 * dummy provider. Otherwise it asks that provider's factory for an interstitial controller,
 * passing the activity, zone, configuration, shared manager cache, callbacks and targeting
 * parameters. When there is no factory, or the factory returns null, it also falls back to a dummy
 * provider.
 */
package com.cyvodex.ad

import android.app.Activity

import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback

internal class InterstitialProvider(
    private val activity: Activity,
    private val zone: Zone,
    private val adConfiguration: IAdConfiguration,
    private val callback: InterstitialCallback? = null,
    private val params: HashMap<String, String>? = null,
    private val interstitialManagerCache: InterstitialManagerCache
) : AdSource {



    override fun createAd(type: AdType, adProviderCallback: AdProviderCallback): AdContent {
        if (!ProviderAvailabilityChecker.checkIsProviderAvailable(type.provider)) {
            return createDummyProvider(zone, type, true, adProviderCallback)
        }

        // When params is given, this mutates the caller's map in place by adding the ADC_VERSION
        // key. A fresh map is used only when params is null.
        val resultParams =
            (params ?: hashMapOf()).apply { put("ADC_VERSION", "3430100") }


        ProviderAvailabilityChecker.getProviderFactory(type.provider)?.let { factory ->
            factory.createInterstitialDisplayAdvertController(
                activity = activity,
                zone = zone,
                adConfiguration = adConfiguration,
                interstitialManagerCache = interstitialManagerCache,
                type = type,
                adProviderCallback = adProviderCallback,
                interstitialCallback = callback,
                targetParameters = resultParams
            )?.let {
                return it
            }
        }

        return createDummyProvider(zone, type, false, adProviderCallback)
    }



}
