/*
 * Builds AdDisplayController objects for the AdRotatorFactory interface, with one new controller
 * per call and nothing cached.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.lock.DisplayLock

object AdControllerFactory : AdRotatorFactory {

    override fun createAdController(
        adConfiguration: IAdConfiguration,
        displayLock: DisplayLock,
        resumeCheck: () -> Boolean,
        adSource: AdSource?,
        callback: AdDisplayController.AdDisplayCallback?,
        getCurrentAdZone: () -> Zone
    ): AdDisplayController {
        // resumeCheck becomes resumeCheckMethod and adSource becomes adProvider, so both may be
        // null or absent exactly as the caller passes them.
        return AdDisplayController(
            adConfiguration = adConfiguration,
            displayLock = displayLock,
            resumeCheckMethod = resumeCheck,
            callback = callback,
            adProvider = adSource,
            getCurrentAdZone = getCurrentAdZone
        )
    }
}
