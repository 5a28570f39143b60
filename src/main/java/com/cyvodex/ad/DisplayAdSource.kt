/*
 * Turns one advert type of a zone into something the rotation can start. The provider's factory
 * builds a controller from the shared configuration, callbacks and targeting, and when that cannot
 * happen a placeholder takes its place. The zone is read through getZone on every call, so each
 * advert gets the zone current at that moment.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

/**
 * Creates a presenter's banner and native adverts through the provider's factory; a provider
 * that is not in the build, or has no advert of the type, gets a placeholder that reports no ad.
 */
class DisplayAdSource(
    private val getZone: () -> Zone,
    private val adConfiguration: IAdConfiguration,
    private val displayAdPresenterCallback: DisplayAdPresenterCallback,
    private val masterSlaveController: MasterSlaveController,
    private val targetParameters: HashMap<String, String>?,
    private val nativeAdFactory: NativeAdFactory?,
    private val expandController: ExpandController?
) : AdSource {

    override fun createAd(type: AdType, adProviderCallback: AdProviderCallback): AdContent {
        val zone = getZone()
        // An unavailable provider yields a placeholder created with providerUnavailable true, so
        // its start reports INITIALIZATION_ERROR rather than NO_ADS_AVAILABLE.
        if (!ProviderAvailabilityChecker.checkIsProviderAvailable(type.provider)) {
            return createDummyProvider(zone, type, true, adProviderCallback)
        }
        // When targetParameters is non-null the version key is written into that same map, and
        // each later call overwrites it; with null a fresh map is built per call.
        val params = (targetParameters ?: hashMapOf()).apply { put("ADC_VERSION", AdCompanion.getADCompanionVersion()) }
        ProviderAvailabilityChecker.getProviderFactory(type.provider)?.createDisplayAdvertController(
            type, adProviderCallback, zone, adConfiguration, displayAdPresenterCallback,
            masterSlaveController, params, nativeAdFactory, expandController
        )?.let { return it }
        // Reached when the provider has no factory or its factory returns null; this placeholder
        // reports NO_ADS_AVAILABLE when started.
        return createDummyProvider(zone, type, false, adProviderCallback)
    }
}
