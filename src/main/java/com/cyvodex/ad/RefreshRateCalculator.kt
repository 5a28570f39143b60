package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone

/**
 * Seconds between refreshes of an advert: the zone's rate for the ad type, else the global one;
 * null when neither is configured.
 */
object RefreshRateCalculator {
    fun calculateRefreshInterval(adType: AdType, zone: Zone): Int? =
        zone.getRefreshRate(adType) ?: AdCompanion.configuration.adGlobalRefreshRate.getRefreshRateForAdOrNull(adType)
}
