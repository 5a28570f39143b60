package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.DisplayControllerFactory
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

/**
 * Factory of the "special" provider. This build has no special adverts, so every stack entry of
 * that provider gets none and the rotation moves on.
 */
class SpecialProviderFactory : DisplayControllerFactory {
    override fun createDisplayAdvertController(
        type: AdType,
        adProviderCallback: AdProviderCallback,
        zone: Zone,
        adConfiguration: IAdConfiguration,
        callback: DisplayAdPresenterCallback,
        masterSlaveController: MasterSlaveController,
        targetParameters: HashMap<String, String>?,
        nativeAdFactory: NativeAdFactory?,
        expandControllerFactory: ExpandController?
    ): AdContent? = null
}
