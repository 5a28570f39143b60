package com.tallerio.application

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * Allows to create and destroy ad banner views from Activity.
 */
interface ApiDependentAdBannerMethods {

    fun initialize(context: Context)

    fun createInlineBannerView(hostingActivity: Activity): View

    /**
     * The size is limited to the RequestedBannerSize values.
     */
    fun createSizedBannerView(hostingActivity: Activity, requestedBannerSize: RequestedBannerSize): View

    fun createPlainBannerView(hostingActivity: Activity): View

    /**
     * A consent request happens only when the caller passes true; by default it is false.
     */
    fun loadAdIntoBanner(bannerView: View, requestGdprConsent: Boolean = false)

    fun destroyBanner(bannerView: View)

    fun setAdLoadListener(
        bannerView: View, listener: AdLoadListener
    )

    /**
     * Pause and resume act on a view that came from one of the create methods.
     */
    fun pauseBanner(bannerView: View)

    fun resumeBanner(bannerView: View)

    /**
     * Allows to get a callback when the ad is loaded into banner.
     */
    interface AdLoadListener {
        fun onAdLoaded()
    }

    enum class RequestedBannerSize {
        BANNER,
        LARGE_BANNER,
        MEDIUM_RECTANGLE,
    }
}
