/*
 * Adapts a Smart interstitial presenter to AdContent. Init and loading parameters are derived from
 * the configuration once, at construction, and either may be null. start passes both to the
 * presenter to load, stop releases with the init parameters, and show reports only whether the
 * presenter says an advert is available.
 */
package com.cyvodex.ad.providers.smart

import android.app.Activity
import com.cyvodex.ad.AdContent
import com.cyvodex.ad.AdProviderInfo
import com.cyvodex.ad.RefreshRateCalculator
import com.cyvodex.ad.providers.smart.SmartInterstitialContract.InterstitialPresenter
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone

internal class SmartInterstitialController(
    activity: Activity,
    zone: Zone,
    adConfiguration: IAdConfiguration,
    private val adType: AdType,
    private val presenter: InterstitialPresenter,
    targetParameters: HashMap<String, String>?
) : AdContent, AdProviderInfo {
    /**
     * Null when the configuration has no Smart settings, or when their format list has no id for
     * this ad type's format name.
     */
    private val initParameters: SmartInitParameters? =
        adConfiguration.smartInitSettings?.createSmartInitParameters(adType)
    /**
     * Null when there are no Smart settings or no page is mapped to the zone's name. The refresh
     * interval is computed here once, not on each load.
     */
    private val loadingParameters: SmartLoadingParameters? =
        adConfiguration.smartInitSettings?.createSmartLoadingParameters(
            zone,
            adType,
            RefreshRateCalculator.calculateRefreshInterval(adType, zone),
            adConfiguration.smartConfig,
            targetParameters
        )

    override fun canDisplay(position: Int): Boolean = false

    override fun show(): Boolean =
        presenter.isAvailable()

    override fun start() {
        presenter.loadProvider(initParameters, loadingParameters)
    }

    override fun adType(): AdType = adType

    override fun isLoaded(): Boolean = false

    override fun stop() {
        presenter.release(initParameters)
    }

    /**
     * This init block sits after both property initializers, so it runs once they are computed.
     * presenter.start() therefore runs during construction, before any caller can call start().
     */
    init {
        presenter.start()
    }

}
