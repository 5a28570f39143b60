/*
 * Adapts an interstitial presenter to the AdContent and AdProviderInfo interfaces for one zone.
 * Construction resolves the zone's AdMob parameters once and then starts the presenter. After
 * that, start and reload request an ad, show displays one if it is stored, and stop discards it.
 */
package com.cyvodex.ad.providers.admob

import com.cyvodex.ad.AdContent
import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.AdProviderInfo
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone

class AdMobProvider(
    private val zone: Zone,
    private val adConfiguration: IAdConfiguration,
    val adType: AdType,
    private val presenter: InterstitialContract.InterstitialPresenter
) : AdContent, AdProviderInfo {

    /**
     * Declared above the init block, so it is built before presenter.start runs. It is not rebuilt
     * if the configuration changes later.
     */
    private val initParams: AdMobInitParameters? = buildInitParams()

    init {
        presenter.start()
    }

    override fun show() = presenter.isAdReady()

    override fun adType() = adType

    override fun start() {
        // start and reload both pass the same cached parameters. A null value makes the presenter
        // report INITIALIZATION_ERROR.
        presenter.onAdLoaded(initParams)
    }

    override fun isLoaded() = false

    override fun stop() = presenter.onAdClicked(initParams)

    fun reload() {
        presenter.onAdLoaded(initParams)
    }

    /**
     * Returns false only for error code 16.
     */
    override fun canDisplay(errorCode: Int) = errorCode != 16

    private fun buildInitParams(): AdMobInitParameters? {
        val adMobInitSettings = adConfiguration.adMobInitSettings ?: return null
        val appId = adMobInitSettings.adMobAppId
        val mapOfAdUnitIds = when (adType.format) {
            AdFormat.INTERSTITIAL -> adMobInitSettings.interstitialAdUnits
            else -> null
        }

        // The inner return null exits buildInitParams itself. So a zone named, for example, "home"
        // with no entry in the map yields null rather than parameters without an ad unit.
        return mapOfAdUnitIds?.let {
            AdMobInitParameters(
                appId,
                it[zone.zoneName] ?: return null,
            )
        }
    }
}
