/*
 * Connects a MAX banner ad view to the display and provider callbacks. start asks for provider
 * initialization and registers itself with the view; awaitInitialization waits for the provider,
 * then loads the ad and posts a follow-up to the main looper. View events such as load, failure,
 * visibility, revenue and clicks are logged, then forwarded as AdResult values or presented-state
 * changes. lastMaxAd, initJob and pendingRunnable link those events to the later cleanup in
 * onAdViewDestroyed.
 */
package com.cyvodex.ad.providers.applovin

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.AdHelper
import com.cyvodex.ad.AdLogBuffer
import com.cyvodex.ad.AdResult
import com.cyvodex.ad.AdSizeResolver
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.cyvodex.ad.companion.logging.AdLog
import com.cyvodex.ad.providers.applovin.customNetworks.SmartMediationAdapter
import kotlinx.coroutines.Job

class AppLovinBannerPresenter(
    private val adView: BannerAdvertContract.AdView,
    private val adProviderCallback: AdProviderCallback,
    private val displayCallback: DisplayAdPresenterCallback,
    private val adType: AdType,
    private val zone: Zone
) : BannerAdvertContract.AdPresenter {

    /**
     * Bound to the main looper, so the posted follow-up runs on the UI thread after the current
     * message finishes.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only the most recently posted runnable is kept, and each initialization completion
     * overwrites it, so onAdViewDestroyed can remove just that one.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Null until the first load, so visibility logs sent before then report a null network name.
     */
    private var lastMaxAd: MaxAd? = null

    override val type: AdType
        get() = adType

    /**
     * Cancelled first in onAdViewDestroyed.
     */
    private var initJob: Job? = null

    override fun onAdLoaded(maxAd: MaxAd) {
        AdLogBuffer.addLog(
            AdLog(
                adType.provider.providerName, zone.zoneName,
                1, maxAd.toString()
            )
        )
        // Stored before the callbacks run, so later visibility logs use this ad's network name.
        lastMaxAd = maxAd
        displayCallback.onAdViewReadyToDisplay(
            adView.getView(),
            AdCompanion.getBackgroundColorForZone(zone),
            AdSizeResolver.resolveAdSize(zone, adView.getBannerType())
        )
        // Readiness is reported before the presented state switches to true.
        adProviderCallback.onAdProviderResult(AdResult.ADVERT_READY, adType)
        displayCallback.onAdViewPresentedStateChanged(true)
    }

    override fun start() {
        super.start()
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(adType, adProviderCallback)

        adView.setPresenter(this)
    }

    override fun awaitInitialization(initParameters: ApplovinInitParameters?) {
        initJob = ProviderAvailabilityChecker
            .awaitInitialized(adType.provider) {
                // Without parameters no ad can be loaded, so an initialization error is reported
                // instead.
                if (initParameters != null) {
                    presentAdView(initParameters)
                    // Kept so that it can be removed from the handler when the view is destroyed
                    val runnable = Runnable {
                        detachAdView(initParameters)
                    }
                    // Because the runnable is posted rather than called directly, the bid request
                    // and the closed callback run only after presentAdView has returned.
                    handler.post(runnable)
                    pendingRunnable = runnable
                } else {
                    adProviderCallback.onAdProviderResult(AdResult.INITIALIZATION_ERROR, adType)
                }
            }
    }

    override fun onVisibilityInfo(visibilityInfo: VisibilityInfo) {
        AdCompanion.logAdVisibilityInfo(
            adType.format.formatName,
            adType.provider.providerName,
            zone.zoneName,
            lastMaxAd?.networkName,
            visibilityInfo.visibleDuration,
            visibilityInfo.partialVisibleDuration,
            visibilityInfo.maxVisiblePercent,
            false
        )
    }

    override fun onVisibilityMeasured(measured: Boolean) {
        // ADVERT_VIEWED is sent whether measured is true or false; the flag only appears in the
        // message text.
        adProviderCallback.onAdProviderResult(
            AdResult.ADVERT_VIEWED, adType, "measured with visibility rules = $measured"
        )
    }

    override fun onAdFailed(errorCode: Int) {
        AdLogBuffer.addLog(
            AdLog(
                adType.provider.providerName,
                zone.zoneName,
                0, AdHelper.INSTANCE.getErrorLogText(errorCode)
            )
        )
        // The raw code goes to the log buffer, while the provider callback receives the described
        // form of the same code.
        adProviderCallback.onAdProviderResult(
            AdResult.NO_ADS_AVAILABLE,
            adType,
            AdHelper.INSTANCE.describeErrorCode(errorCode)
        )
        displayCallback.onAdViewPresentedStateChanged(false)
    }

    override fun onAdShown() {
        adProviderCallback.onAdProviderResult(AdResult.ADVERT_STARTED_BEING_VISIBLE, adType)
    }

    override fun onAdViewStopped() {
        adView.resumeRefresh()
    }

    override fun onAdViewPaused() {
        adView.pauseRefresh()
    }

    override fun onAdViewDestroyed(initParameters: ApplovinInitParameters?) {
        // Pending work is stopped before the view is hidden and destroyed, so no queued step
        // touches the ad after it is torn down.
        initJob?.cancel()
        pendingRunnable?.let {
            handler.removeCallbacks(it)
        }

        displayCallback.onAdViewReadyToHide(adView.getView())
        adView.destroyAd(initParameters)
        displayCallback.onAdViewPresentedStateChanged(false)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // If revenue is zero or negative, the method returns early and logs nothing.
        if (ad.revenue <= 0) {
            return
        }

        // Revenue of the custom network is taken from the adapter instead of the MAX callback
        val (revenue, currencyCode) = if (ad.networkName == SmartMediationAdapter.CUSTOM_NETWORK_NAME) {
            val rawRevenue = SmartMediationAdapter.getAndClearLastLoadedAdRevenue(adType.format)
            val resolvedRevenue = AdCompanion
                .resolveRevenueData(
                    rawRevenue,
                    AdType.SMART_BANNER
                ) ?: return
            Pair(resolvedRevenue.getEstimatedRevenue(), resolvedRevenue.currency)
        } else {
            Pair(ad.revenue, "USD")
        }

        AdCompanion.logAdRevenue(
            "appLovin",
            adType.provider.providerName,
            zone.zoneName,
            currencyCode,
            revenue,
            ad.format.label,
            adType.format.formatName,
            ad.adUnitId,
            ad.networkName,
            false
        )
    }

    override fun onAdClicked(ad: MaxAd) {
        AdCompanion.logAdClick(
            adType.provider.providerName,
            zone.zoneName,
            adType.format.formatName,
            ad.networkName,
            false
        )
    }

    private fun presentAdView(initParameters: ApplovinInitParameters) {
        adView.loadAd(initParameters)
        // Readiness is checked right after loadAd. If the view is not ready yet, it is hidden
        // until onAdLoaded displays it.
        if (adView.isReady()) {
            displayCallback.onAdViewReadyToDisplay(
                adView.getView(),
                AdCompanion.getBackgroundColorForZone(zone),
                AdSizeResolver.resolveAdSize(zone, adView.getBannerType())
            )
        } else {
            displayCallback.onAdViewReadyToHide(adView.getView())
        }
    }

    private fun detachAdView(initParameters: ApplovinInitParameters) {
        // Runs from the posted runnable. It starts another bid-and-load on the same view, then
        // tells the provider callback that the ad was closed.
        adView.requestBidAndLoad(initParameters)
        adProviderCallback.onProviderAdClosed(adType)
    }
}
