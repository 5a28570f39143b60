/*
 * Wraps Google Mobile Ads AdView banners behind ApiDependentAdBannerMethods, so callers only
 * handle plain View objects. Banners are built either with a fixed SDK size or with an adaptive
 * anchored size from the current screen width. The load, pause, resume, listener and destroy calls
 * act only when the View is really an AdView and do nothing otherwise. createBannerView,
 * loadBanner and attachBanner simply forward to the interface methods.
 */
package com.tallerio.application

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

/**
 * This class creates and controls the banners a user sees.
 */
object AdBannerManager : ApiDependentAdBannerMethods {


    /**
     * Turns the window width from pixels into dp by dividing by density, e.g. 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun computeAdSize(activity: Activity): AdSize {
        // Read the display metrics to get the screen width in dp for the ad width.
        val display = when {
            // From API 30 the Activity's own display is used, while older releases fall back to
            // the window manager's default display.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> activity.display
            else -> activity.windowManager.defaultDisplay
        }
        val outMetrics = DisplayMetrics()
        when {
            // getRealMetrics counts the full display including system bars, while getMetrics on
            // older releases reports the app's usable area, so widths can differ between the
            // branches.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> display?.getRealMetrics(outMetrics)
            else -> display?.getMetrics(outMetrics)
        }
        val density: Float = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels

        val adWidth = (adWidthPixels / density).toInt()

        // Here, the ad size is determined based on the current screen width and orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    /** The anchored banner of the leaflet viewer. */
    fun createBannerView(activity: Activity): View = createPlainBannerView(activity)

    /**
     * Forwards to loadAdIntoBanner, which sends a new empty AdRequest on each call.
     */
    fun loadBanner(bannerView: View, requestGdprConsent: Boolean) = loadAdIntoBanner(bannerView, requestGdprConsent)

    /** The listener is told once loadBanner has put an ad in the banner. */
    fun attachBanner(bannerView: View, listener: ApiDependentAdBannerMethods.AdLoadListener) =
        setAdLoadListener(bannerView, listener)

    /**
     * Passes the application context so the SDK keeps no reference to an Activity.
     */
    override fun initialize(context: Context) {
        MobileAds.initialize(context.applicationContext)
    }

    override fun createSizedBannerView(activity: Activity, requestedBannerSize: ApiDependentAdBannerMethods.RequestedBannerSize): View {
        val bannerView = AdView(activity.applicationContext).apply {
            adUnitId = activity.getString(R.string.v)
            // Each requested size maps to the SDK constant of the same name; the when has no else
            // branch, so adding an enum value without a mapping will not compile.
            setAdSize(
                when (requestedBannerSize) {
                    ApiDependentAdBannerMethods.RequestedBannerSize.LARGE_BANNER -> AdSize.LARGE_BANNER
                    ApiDependentAdBannerMethods.RequestedBannerSize.BANNER -> AdSize.BANNER
                    ApiDependentAdBannerMethods.RequestedBannerSize.MEDIUM_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
                }
            )
        }

        return bannerView
    }

    /**
     * Views that are not an AdView are ignored here, as in the other lifecycle methods.
     */
    override fun destroyBanner(adView: View) {
        if (adView is AdView) {
            // The banner is first removed from any ViewGroup parent so the hierarchy stops holding
            // it, then destroyed to release its SDK resources.
            adView.also { bannerAd ->
                (bannerAd.parent as? ViewGroup)?.also { parentViewGroup ->
                    parentViewGroup.removeView(bannerAd)
                }
                bannerAd.destroy()
            }
        }
    }

    override fun loadAdIntoBanner(adView: View, reload: Boolean) {
        if (adView is AdView) {
            // Each load builds a new request with no extras, so repeated calls request a new ad
            // each time.
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    /**
     * Differs from createInlineBannerView only in the ad unit string resource; both use the
     * adaptive size from computeAdSize.
     */
    override fun createPlainBannerView(activity: Activity): View {
        val adView = AdView(activity.applicationContext).apply {
            adUnitId = activity.getString(R.string.t)
            setAdSize(computeAdSize(activity))
        }

        return adView
    }

    override fun createInlineBannerView(activity: Activity): View {
        val adView = AdView(activity.applicationContext).apply {
            adUnitId = activity.getString(R.string.u)
            setAdSize(computeAdSize(activity))
        }
        return adView
    }

    override fun resumeBanner(adView: View) {
        if (adView is AdView) {
            adView.resume()
        }
    }

    /**
     * The adapter only forwards onAdLoaded, and assigning adListener replaces any listener set
     * earlier on this AdView.
     */
    override fun setAdLoadListener(adView: View, onAdLoadedListener: ApiDependentAdBannerMethods.AdLoadListener) {
        if (adView is AdView) {
            adView.adListener = AdLoadedListenerAdapter(onAdLoadedListener)
        }
    }

    override fun pauseBanner(adView: View) {
        if (adView is AdView) {
            adView.pause()
        }
    }
}
