package com.cyvodex.ad.companion.display.feed

import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

@Keep
interface AdapterAdLoadingCallback {
    /**
     * Returns the loading view, or null.
     */
    fun getLoadingView(adapterPosition: Int, parent: ViewGroup): View?

    /**
     * Returns the loading error view, or null.
     */
    fun getLoadingFailedView(adapterPosition: Int, parent: ViewGroup): View?
}
