/*
 * Wraps an AppLovin MAX banner, MREC or native placement for one zone as a display advert
 * controller. On construction it builds the MAX init parameters once from the configuration's
 * AppLovin settings, then creates and starts an AppLovinBannerPresenter bound to the given view.
 * Later lifecycle calls are forwarded to that presenter, and start and stop hand it those same
 * parameters. The parameters are null when the settings are absent, the format is unsupported or
 * the zone has no unit id.
 */
package com.cyvodex.ad.providers.applovin

import com.applovin.mediation.MaxAdFormat
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.RefreshRateCalculator
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.FlexibleDisplayAdvertController
import com.cyvodex.ad.companion.util.findVisibilityRules
import com.cyvodex.ad.providers.applovin.BannerAdvertContract.AdPresenter
import com.cyvodex.ad.providers.applovin.BannerAdvertContract.AdView

internal class AppLovinBannerAdvert(
        private val zone: Zone,
        private val adConfiguration: IAdConfiguration,
        private val adType: AdType,
        adProviderCallback: AdProviderCallback,
        displayAdPresenterCallback: DisplayAdPresenterCallback,
        val view: AdView,
) : FlexibleDisplayAdvertController {

    /**
     * Computed before the init block runs, so the parameters exist before the presenter does; if
     * no unit id matched, they stay null for the whole lifetime.
     */
    private val initParameters = createInitParameters()
    private val presenter: AdPresenter

    init {
        presenter = AppLovinBannerPresenter(
                view,
                adProviderCallback,
                displayAdPresenterCallback,
                adType,
                zone
        )
        // The presenter is started during construction, before any start() call reaches
        // awaitInitialization.
        presenter.start()
    }

    override fun adType(): AdType {
        return adType
    }

    override fun canDisplay(availableAdv: Int): Boolean {
        // Returns true for every availability value other than 16.
        return availableAdv != 16
    }


    override fun collapse() {
        presenter.onAdViewStopped()
    }

    override fun stop() {
        presenter.onAdViewDestroyed(initParameters)
    }

    override fun expand() {
        presenter.onAdViewPaused()
    }

    override fun attachExpandController(controller: ExpandController) {
        super.attachExpandController(controller)
    }

    override fun isExpanded(): Boolean {
        // Always false, whatever expand() has done to the presenter.
        return false
    }

    override fun start() {
        presenter.awaitInitialization(initParameters)
    }

    override fun isLoaded(): Boolean {
        return true
    }


    private fun createInitParameters(): ApplovinInitParameters? {
        var initParams: ApplovinInitParameters? = null
        val applovinInitSettings = adConfiguration.applovinInitSettings
        if (applovinInitSettings != null) {
            val amazonAdUnitId: String?
            val adUnitId: String
            // BANNER and TEST_BANNER share MaxAdFormat.BANNER, and RECTANGLE becomes MREC.
            val bannerType = when (adType.format) {
                AdFormat.BANNER,
                AdFormat.TEST_BANNER -> MaxAdFormat.BANNER
                AdFormat.RECTANGLE -> MaxAdFormat.MREC
                AdFormat.NATIVE -> MaxAdFormat.NATIVE
                else -> MaxAdFormat.BANNER
            }
            // Chooses the unit id maps per format. A missing unit id returns null at once, while a
            // missing Amazon slot only leaves amazonSlotUUID null. For example, a RECTANGLE type
            // in a zone whose zoneName is a key of rectangleAdUnits yields MREC with that unit id.
            when (adType.format) {
                AdFormat.BANNER,
                AdFormat.TEST_BANNER -> {
                    adUnitId = getUnitIdForZone(applovinInitSettings.bannerAdUnits) ?: return initParams
                    amazonAdUnitId = getUnitIdForZone(applovinInitSettings.bannerAmazonAdUnits)
                }
                AdFormat.RECTANGLE -> {
                    adUnitId = getUnitIdForZone(applovinInitSettings.rectangleAdUnits)
                            ?: return initParams
                    amazonAdUnitId = getUnitIdForZone(applovinInitSettings.rectangleAmazonAdUnits)
                }
                AdFormat.NATIVE -> {
                    adUnitId = getUnitIdForZone(applovinInitSettings.nativeAdUnits) ?: return initParams
                    // Native placements never get an Amazon slot.
                    amazonAdUnitId = null
                }
                else -> {
                    return initParams
                }
            }
            val rules = adType.findVisibilityRules(applovinInitSettings.visibilityRules)

            // amazonAdUnitId receives the app-level Amazon id and amazonSlotUUID the zone's slot.
            // The refresh interval comes from RefreshRateCalculator for this ad type and zone.
            initParams = ApplovinInitParameters(
                    amazonAdUnitId = applovinInitSettings.amazonAppId,
                    format = bannerType,
                    adUnitKey = adUnitId,
                    amazonSlotUUID = amazonAdUnitId,
                    refreshInterval = RefreshRateCalculator.calculateRefreshInterval(adType, zone),
                    visibilityRules = rules,
                    urlMapping = adConfiguration.applovinContentUrlMapping)
        }
        return initParams
    }


    /**
     * Looked up by zone.name. Returns null when the map has no key or no value for the zone.
     */
    private fun getUnitIdForZone(map: Map<String, String?>): String? {
        val name = zone.zoneName
        // An absent key and a key mapped to null both end as null, so callers only need the elvis
        // fallback.
        if (map.containsKey(name)) {
            return map[name]
        }
        return null
    }

}
