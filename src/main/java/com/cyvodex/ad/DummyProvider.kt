package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

/**
 * The advert of a stack entry that has none: started, it reports an initialization error (its
 * provider is not available) or no ad, so the rotation moves on.
 */
internal fun createDummyProvider(
    zone: Zone,
    type: AdType,
    providerUnavailable: Boolean,
    adProviderCallback: AdProviderCallback
): AdContent = object : AdContent {
    override fun adType() = type

    override fun start() {
        val result = if (providerUnavailable) AdResult.INITIALIZATION_ERROR else AdResult.NO_ADS_AVAILABLE
        adProviderCallback.onAdProviderResult(result, type, "no $type advert for zone ${zone.zoneName}")
    }

    override fun stop() = Unit

    override fun isLoaded() = false

    override fun canDisplay(availableSize: Int) = true
}
