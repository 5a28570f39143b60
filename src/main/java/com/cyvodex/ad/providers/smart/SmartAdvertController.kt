/*
 * Adapts the Smart banner presenter to FlexibleDisplayAdvertController. Construction builds init
 * and loading parameters from adConfiguration.smartInitSettings, which are null when those
 * settings are absent. It then creates the presenter and starts it at once, with a SmartBannerView
 * as the default view. After that, lifecycle calls map onto presenter events: start to
 * onLoadRequested, collapse to onPresented, stop to onExpanded and expand to onLoaded. The
 * parameters are fixed at construction, so every reload uses the same values.
 */
package com.cyvodex.ad.providers.smart

import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.RefreshRateCalculator
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.FlexibleDisplayAdvertController

class SmartAdvertController(
        private val zone: Zone,
        private val adConfiguration: IAdConfiguration,
        adProviderCallback: AdProviderCallback,
        displayAdPresenterCallback: DisplayAdPresenterCallback,
        masterSlaveController: MasterSlaveController,
        private val adType: AdType,
        private val extras: HashMap<String, String>?,
        private val expandController: ExpandController? = null,
        val view: SmartAdContract.AdView = SmartBannerView(zone, { displayAdPresenterCallback.container }, displayAdPresenterCallback.activity, masterSlaveController, expandController)
) :
        FlexibleDisplayAdvertController {
    // Formats 16 and 64 are not served by this provider
    override fun canDisplay(advertFormat: Int): Boolean {
        return advertFormat != 16 &&
                advertFormat != 64
    }

    // Only the view is rebound. The expandController property keeps its constructor value, so
    // isExpanded still reads that one.
    override fun attachExpandController(expandController: ExpandController) {
        view.bindExpandController(expandController)
    }

    // These properties are assigned in the init block below. The constructor defaults, including
    // the default view, are evaluated before it runs.
    private val initParameters: SmartInitParameters?
    private val loadingParameters: SmartLoadingParameters?

    private val presenter: SmartAdContract.Presenter

    init {
        initParameters = (adConfiguration.smartInitSettings?.let { it.createSmartInitParameters(adType) })
        // The refresh interval is calculated once here and is not recalculated for later reloads.
        loadingParameters = (adConfiguration.smartInitSettings?.let {
            it.createSmartLoadingParameters(
                    zone,
                    adType,
                    RefreshRateCalculator.calculateRefreshInterval(adType, zone),
                    adConfiguration.smartConfig,
                    extras)
        })

        // Starting here means provider initialisation and view.setPresenter happen at
        // construction, before start() is called.
        presenter = SmartAdPresenter(view, adProviderCallback, displayAdPresenterCallback, getAdType(), zone)
        presenter.start()
    }

    override fun start() {
        presenter.onLoadRequested(initParameters, loadingParameters)
    }

    override fun collapse() {
        presenter.onPresented()
    }

    override fun stop() {
        // Stopping cancels any pending init job or posted load, hides the view and marks it as not
        // presented.
        presenter.onExpanded()
    }

    override fun adType() = adType

    fun getAdType(): AdType {
        return adType
    }

    fun getExtras(): HashMap<String, String>? {
        return extras
    }

    override fun expand() {
        presenter.onLoaded()
    }

    override fun isExpanded(): Boolean {
        // Returns false when there is no expand controller or no expandable.
        return expandController?.expandable?.isExpandSupported ?: false
    }

    // Reports true whatever state the ad is in.
    override fun isLoaded() = true

    fun getExpandController(): ExpandController? {
        return expandController
    }
}
