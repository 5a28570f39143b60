package com.cyvodex.ad.providers.applovin.customNetworks

import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.RevenueData

/**
 * Smart AdServer as a custom network of AppLovin MAX: adverts it fills come with the network name
 * [CUSTOM_NETWORK_NAME], and their revenue is the one Smart reported for the last advert loaded of
 * the format. The Smart SDK is not in this build, so no Smart advert fills and none is recorded.
 */
object SmartMediationAdapter {
    const val CUSTOM_NETWORK_NAME = "SmartAdServer"

    private val lastLoadedRevenue = HashMap<AdFormat, RevenueData>()

    @Synchronized
    fun getAndClearLastLoadedAdRevenue(format: AdFormat): RevenueData? = lastLoadedRevenue.remove(format)
}
