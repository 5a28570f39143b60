package com.cyvodex.ad

import com.cyvodex.ad.companion.display.AdContainerManager

/**
 * A component that follows a presenter's rotation and also places its advert views.
 */
interface AdEventListener : AdDisplayController.AdDisplayCallback, AdContainerManager
