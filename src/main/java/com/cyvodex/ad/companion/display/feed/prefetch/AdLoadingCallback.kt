/*
 * Declares hooks that build the view shown at a given position while an ad loads, or after loading
 * fails.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

@Keep
interface AdLoadingCallback {
    fun getLoadingView(position: Int, parent: ViewGroup): View

    fun getLoadingFailedView(position: Int, parent: ViewGroup): View
}
