/*
 * Adapts the SDK's AdListener so successful ad loads reach the app's AdLoadListener.
 */
package com.tallerio.application

import com.google.android.gms.ads.AdListener

class AdLoadedListenerAdapter(private val listener: ApiDependentAdBannerMethods.AdLoadListener) : AdListener() {
    override fun onAdLoaded() {
        listener.onAdLoaded()
        super.onAdLoaded()
    }
}
