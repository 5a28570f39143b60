package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

/**
 * Creates the advert for one stack entry; the advert reports its results to the callback.
 */
interface AdSource {
    fun createAd(type: AdType, adProviderCallback: AdProviderCallback): AdContent
}
