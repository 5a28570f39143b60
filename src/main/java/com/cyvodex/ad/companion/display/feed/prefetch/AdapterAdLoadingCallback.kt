package com.cyvodex.ad.companion.display.feed.prefetch

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

/**
 * Supplies placeholder views for ad rows while loading and after failure. The adapter uses a
 * default when none is given.
 */
@Keep
public interface AdapterAdLoadingCallback {

    /**
     * return the view to be displayed when the ad is loading
     */
    public fun getLoadingView(
        adapterPosition: Int,
        parent: ViewGroup
    ): View

    /**
     * return the view to be displayed when ad loading fails
     */
    public fun getLoadingFailedView(
        adapterPosition: Int,
        parent: ViewGroup
    ): View
}
