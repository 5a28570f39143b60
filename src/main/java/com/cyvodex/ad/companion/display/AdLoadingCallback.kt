/*
 * Supplies the views an ad container shows while an ad loads or reloads, or after loading fails.
 */
package com.cyvodex.ad.companion.display

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

@Keep
interface AdLoadingCallback {

    fun getLoadingView(reloading: Boolean, parent: ViewGroup): View

    fun getLoadingFailedView(parent: ViewGroup): View

}
