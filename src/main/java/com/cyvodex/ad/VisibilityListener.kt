package com.cyvodex.ad

import com.cyvodex.ad.companion.display.visibility.VisibilityInfo

/**
 * Told by [AdVisibilityTracker] how an advert view is seen.
 */
interface VisibilityListener {
    /** The advert came on screen for the first time. */
    fun onAdShown()

    /** The advert was seen as the visibility rules ask (false: the rules are off). */
    fun onVisibilityMeasured(visible: Boolean)

    /** How long, and how much, the advert was visible; told when tracking is released. */
    fun onVisibilityInfo(visibilityInfo: VisibilityInfo)
}
