package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.lock.DisplayLock

/**
 * Creates the rotation ([AdDisplayController]) of a presenter; tests may give their own.
 */
interface AdRotatorFactory {
    fun createAdController(
        adConfiguration: IAdConfiguration,
        displayLock: DisplayLock,
        resumeCheck: () -> Boolean,
        adSource: AdSource?,
        callback: AdDisplayController.AdDisplayCallback?,
        getCurrentAdZone: () -> Zone
    ): AdDisplayController
}
