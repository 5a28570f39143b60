package com.tallerio.application

import android.os.Bundle
import com.tallerio.application.common.AppAnalytics
import com.cyvodex.ad.LeafletPagerPositionMapper

/**
 * Viewer that reports when a leaflet is opened and when it is closed.
 */
abstract class BaseLeafletActivity : ImagesActivityBase() {
    /** Set once the viewer has shown the leaflet; a viewer that finished at once reports nothing. */
    private var isOpenTracked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first creation counts as an opening, not a recreation after a configuration
        // change.
        if (!isFinishing && savedInstanceState == null) {
            isOpenTracked = true
            trackLeafletOpened()
        }
    }

    override fun onDestroy() {
        if (isOpenTracked && isFinishing) {
            trackLeafletClosed()
        }
        super.onDestroy()
    }

    protected open fun trackLeafletOpened() {
        AppAnalytics.trackOfferOpened(leaflet)
    }

    /** Reports the page the leaflet was left on. */
    protected open fun trackLeafletClosed() {
        AppAnalytics.trackPageChosen(
            leaflet,
            (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage),
            this
        )
    }
}
