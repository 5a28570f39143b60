package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.AdType

/**
 * One advert of a zone's stack, as the rotation ([AdDisplayController]) drives it.
 */
interface AdContent {
    fun adType(): AdType

    fun start()

    fun stop()

    fun isLoaded(): Boolean

    /**
     * Whether the advert may stay shown when the display lock given is set.
     */
    fun canDisplay(availableSize: Int): Boolean
}
