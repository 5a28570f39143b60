package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback

/**
 * Loading callback of a list that shows nothing in an advert row while the advert loads or fails.
 */
class NoOpAdLoadingCallback : AdapterAdLoadingCallback {
    override fun getLoadingView(adapterPosition: Int, parent: ViewGroup): View? = null

    override fun getLoadingFailedView(adapterPosition: Int, parent: ViewGroup): View? = null
}
