/*
 * Holds the AppLovin MAX settings for one interstitial or rewarded placement and passes them to a
 * fullscreen presenter. The init parameters are built once at construction, and the presenter is
 * started right after. start, stop and show then delegate to the presenter; start and stop pass
 * those parameters, which are null when the settings or the zone's unit id are missing.
 */
package com.cyvodex.ad.providers.applovin

import com.applovin.mediation.MaxAdFormat
import com.cyvodex.ad.AdContent
import com.cyvodex.ad.AdProviderInfo
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.util.findVisibilityRules

internal class AppLovinFullscreenAdvert(
        private val zone: Zone,
        private val adConfiguration: IAdConfiguration,
        val adType: AdType,
        private val presenter: FullscreenAdvertContract.FullscreenPresenter
) : AdContent, AdProviderInfo {

    private val initParameters = createInitParameters()

    init {
        presenter.start()
    }

    override fun adType() = adType

    override fun canDisplay(availableAdv: Int): Boolean {
        return availableAdv != 16
    }


    override fun isLoaded(): Boolean {
        // Always false; whether an ad can appear is decided only by the presenter's show() result.
        return false
    }

    override fun stop() {
        presenter.stop(initParameters)
    }

    override fun start() {
        presenter.startAwaitInit(initParameters)
    }

    override fun show(): Boolean {
        return presenter.show()
    }


    private fun createInitParameters(): ApplovinInitParameters? {
        var initParams: ApplovinInitParameters? = null
        val applovinInitSettings = adConfiguration.applovinInitSettings
        if (applovinInitSettings != null) {
            // Every format other than REWARDED is treated as an interstitial, both for the unit
            // map and for the MAX format.
            val reward = adType.format == AdFormat.REWARDED
            val adUnitId = getUnitIdForZone(
                    if (reward)
                        applovinInitSettings.rewardedAdUnits
                    else
                        applovinInitSettings.interstitialAdUnits
            ) ?: return initParams

            // The Amazon slot is optional: a missing entry leaves amazonSlotUUID null without
            // aborting.
            val amazonAdUnitId = getUnitIdForZone(
                    if (adType.format == AdFormat.REWARDED)
                        applovinInitSettings.rewardedAmazonAdUnits
                    else
                        applovinInitSettings.interstitialAmazonAdUnits
            )
            val rules = adType.findVisibilityRules(applovinInitSettings.visibilityRules)
            // Fullscreen ads get no refresh interval. For example, a REWARDED type in a zone
            // listed in rewardedAdUnits yields MaxAdFormat.REWARDED with that unit key.
            initParams = ApplovinInitParameters(
                    amazonAdUnitId = applovinInitSettings.amazonAppId,
                    format = if (adType.format == AdFormat.REWARDED) MaxAdFormat.REWARDED else MaxAdFormat.INTERSTITIAL,
                    adUnitKey = adUnitId,
                    amazonSlotUUID = amazonAdUnitId,
                    refreshInterval = null,
                    visibilityRules = rules,
                    urlMapping = adConfiguration.applovinContentUrlMapping
            )
        }
        return initParams
    }


    /**
     * Keyed by zone.zoneName. Returns null when the key is absent or mapped to null.
     */
    private fun getUnitIdForZone(map: Map<String, String?>): String? {
        if (map.containsKey(zone.zoneName)) {
            return map[zone.zoneName]
        }
        return null
    }


}
