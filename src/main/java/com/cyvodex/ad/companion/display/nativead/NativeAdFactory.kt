/*
 * Builds native ad view bundles. By default media is off, no clickable view ids are given and
 * loadPicture does nothing.
 */
package com.cyvodex.ad.companion.display.nativead

import android.content.Context
import android.view.View
import androidx.annotation.Keep

@Keep
interface NativeAdFactory {

    fun useMedia(): Boolean = false

    fun createNativeAdViewBundle(context: Context): NativeAdViewBundle

    fun getNativeAdClickableViewId(): Array<Int>? = null

    fun loadPicture(view: View, url: String) {

    }

}
