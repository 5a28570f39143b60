/*
 * Drives a banner ad through its view and reports each stage to the provider and display
 * callbacks. After start registers it, onBannerLoaded creates the AdView if needed and shows or
 * hides it depending on whether it already has height. It then posts loadAdView on the main thread
 * to attach a listener and request an ad. The view's listener calls back into
 * onBannerLoadRequested or onBannerError, which report ADVERT_READY or NO_ADS_AVAILABLE and flip
 * the presented state. onBannerClicked cancels any pending load and tears the view down.
 */
package com.cyvodex.ad.providers.admob

import android.os.Handler
import android.os.Looper
import com.cyvodex.ad.AdLogBuffer
import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.AdMobUtils
import com.cyvodex.ad.AdResult
import com.cyvodex.ad.AdSizeResolver
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.logging.AdLog

class AdMobPresenter(
    private val adMobView: BannerContract.BannerView,
    private val adProviderCallback: AdProviderCallback,
    private val displayAdPresenterCallback: DisplayAdPresenterCallback,
    override val adType: AdType,
    private val zone: Zone

) : BannerContract.BannerPresenter {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the last posted load so onBannerClicked can cancel it if it has not run yet; only the
     * newest one is kept.
     */
    private var pendingRunnable: Runnable? = null


    override fun onBannerLoadRequested() {
        AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, 1))
        displayAdPresenterCallback.onAdViewReadyToDisplay(
            adMobView.getBannerView(),
            AdCompanion.getBackgroundColorForZone(zone),
            AdSizeResolver.resolveAdSize(zone, adMobView.getBannerType())
        )
        // The view goes to the display first, so it is already placed with the zone's background
        // colour and resolved size by the time ADVERT_READY is reported.
        adProviderCallback.onAdProviderResult(AdResult.ADVERT_READY, adType)
        displayAdPresenterCallback.onAdViewPresentedStateChanged(true)
    }

    override fun onBannerError(errorCode: Int) {
        AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, 0, AdMobUtils.getErrorMessage(errorCode)))
        adProviderCallback.onAdProviderResult(AdResult.NO_ADS_AVAILABLE, adType)
        displayAdPresenterCallback.onAdViewPresentedStateChanged(false)
    }

    override fun onBannerLoaded(initParameters: AdMobInitParameters?) {
        if (initParameters != null) {
            updateDisplayState(initParameters)
            // Runs after updateDisplayState has created the AdView, which bindBanner works on.
            pendingRunnable = Runnable { loadAdView(initParameters) }.also { runnable ->
                handler.post(runnable)
            }
        } else {
            adProviderCallback.onAdProviderResult(AdResult.INITIALIZATION_ERROR, adType)
        }
    }

    override fun onBannerClicked(initParameters: AdMobInitParameters?) {
        // Removing the pending load keeps bindBanner from running on a view that showBanner is
        // about to destroy.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        displayAdPresenterCallback.onAdViewReadyToHide(adMobView.getBannerView())
        adMobView.showBanner(initParameters)
        displayAdPresenterCallback.onAdViewPresentedStateChanged(false)
    }

    override fun start() {
        super.start()
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(adType, adProviderCallback)
        adMobView.setPresenter(this)
    }

    private fun updateDisplayState(initParameters: AdMobInitParameters){
        adMobView.canShowBanner(initParameters)

        // Ready only once the AdView has a positive height. A fresh view with height 0 is hidden
        // instead.
        if(adMobView.isBannerReady()){
            displayAdPresenterCallback.onAdViewReadyToDisplay(
                adMobView.getBannerView(),
                AdCompanion.getBackgroundColorForZone(zone),
                AdSizeResolver.resolveAdSize(zone, adMobView.getBannerType())
            )
        }else{
            displayAdPresenterCallback.onAdViewReadyToHide(adMobView.getBannerView())
        }
    }

    private fun loadAdView(initParameters: AdMobInitParameters) {
        adMobView.bindBanner(initParameters)
        // Reported right after the request is sent, before the ad's own load result arrives.
        adProviderCallback.onProviderAdClosed(adType)
    }
}
