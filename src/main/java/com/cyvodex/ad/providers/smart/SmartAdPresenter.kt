/*
 * Drives one Smart banner view for a single zone and ad type, turning the view's events into
 * results on the provider callback and show or hide calls on the display callback. A load request
 * waits on the provider's initialisation, stores the parameters, shows or hides the view, then
 * posts a main-thread task that reports a close, asks the view to load and logs the request.
 * Revenue and error events are written to AdLogBuffer and become ADVERT_READY or NO_ADS_AVAILABLE.
 * The measured flag from the last revenue event is reused in visibility and click logs. onExpanded
 * cancels pending work and hides the view, and onClosed uses it before reloading with the stored
 * parameters.
 */
package com.cyvodex.ad.providers.smart

import android.os.Handler
import android.os.Looper
import com.cyvodex.ad.AdLogBuffer
import com.cyvodex.ad.AdResult
import com.cyvodex.ad.AdSizeResolver
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.cyvodex.ad.companion.logging.AdLog
import kotlinx.coroutines.Job

class SmartAdPresenter(private val view: SmartAdContract.AdView, private val providerCallback: AdProviderCallback,
                       private val displayCallback: DisplayAdPresenterCallback,
                       private val adType: AdType,
                       private val zone: Zone) : SmartAdContract.Presenter {

    /**
     * Saved on every load so onClosed can reload with the same values; both stay null until the
     * first awaitInitialized block runs.
     */
    private var loadingParameters: SmartLoadingParameters? = null
    private var initParameters: SmartInitParameters? = null
    /**
     * Set only by onRevenue, so it stays false until the first revenue event.
     */
    private var measured = false

    /**
     * The runnable and the job are kept so onExpanded can cancel a load that has not yet run.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null
    private var initJob: Job? = null

    override fun start() {
        super.start()

        // The view only gets its presenter after the provider has been initialised or the
        // initialization error has been reported.
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(adType, providerCallback)
        view.setPresenter(this)
    }

    override fun onLoadRequested(initParameters: SmartInitParameters?, loadingParameters: SmartLoadingParameters?) {
            // Each call replaces initJob. The block stores the parameters even when they are null,
            // so a later onClosed retries with the same values.
            initJob = ProviderAvailabilityChecker.awaitInitialized(adType.provider) {
                this.initParameters = initParameters
                this.loadingParameters = loadingParameters

                // Both parameter sets are required. If either is missing, INITIALIZATION_ERROR is
                // reported and no load is posted.
                if (initParameters != null && loadingParameters != null) {
                    dispatchPresent()


                    // The close is reported before every load attempt. The request is logged only
                    // when view.loadAd returns true.
                    pendingRunnable = Runnable {
                        providerCallback.onProviderAdClosed(adType)
                        if (view.loadAd(initParameters, loadingParameters)) {
                            dispatchRequest()
                        }
                    }

                    // Posting to the main looper keeps loadAd on the main thread. The stored
                    // reference lets removeCallbacks drop it.
                    mainHandler.post(pendingRunnable!!)
                } else {
                    providerCallback.onAdProviderResult(AdResult.INITIALIZATION_ERROR, adType)
                }
            }

    }

    override fun onError(e: Exception?, target: String) {
        // Level 0 marks errors here, 1 marks revenue and -1 marks requests. With a null exception
        // the message becomes "null;target=<target>".
        AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, 0, e?.localizedMessage + ";target=" + target))
        providerCallback.onAdProviderResult(AdResult.NO_ADS_AVAILABLE, adType)
        displayCallback.onAdViewPresentedStateChanged(false)
    }

    override fun onRevenue(revenue: String?, target: String, visibilityRulesMeasured: Boolean, revenueData: RevenueData?) {
        AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, 1, revenue + ";target=" + target))
        // logRevenue reads the flag from its parameter, so it can run before measured is updated.
        logRevenue(revenueData, visibilityRulesMeasured)
        measured = visibilityRulesMeasured

        // The order is: hand the view to the display with the zone colour and resolved size,
        // report ADVERT_READY, then mark the view as presented.
        displayCallback.onAdViewReadyToDisplay(view.getAdView(), AdCompanion.getBackgroundColorForZone(zone),
                AdSizeResolver.resolveAdSize(zone, view.getBannerType()))

        providerCallback.onAdProviderResult(AdResult.ADVERT_READY, adType)
        displayCallback.onAdViewPresentedStateChanged(true)
    }

    override fun onVisibilityChanged(visibility: VisibilityInfo) {
        logVisibility(visibility)
    }

    private fun logVisibility(visibility: VisibilityInfo) {
        AdCompanion.logAdVisibilityInfo(adType.format.formatName, adType.provider.providerName,
                zone.zoneName, adType.provider.providerName, visibility.visibleDuration,
                visibility.partialVisibleDuration, visibility.maxVisiblePercent, measured)


    }

    private fun logRevenue(revenueData: RevenueData?, visibilityRulesMeasured: Boolean) {
        // Nothing is logged when no loading parameters were stored or their pageId is null.
        loadingParameters?.pageId?.let { pageId ->
            AdCompanion.logAdEstimatedRevenue(adType, zone.zoneName, pageId, revenueData, visibilityRulesMeasured)
        }
    }

    override fun getAdType(): AdType {
        return adType
    }

    override fun onInterstitialShown() {
        providerCallback.onAdProviderResult(AdResult.ADVERT_STARTED_BEING_VISIBLE, adType)
    }

    override fun onPresented() {
        view.detach()
    }

    override fun onLoaded() {
        view.onPause()
    }

    override fun onClosed() {
        // Teardown comes first so a queued load is cancelled before a new one is scheduled. If no
        // load was ever requested, the stored nulls lead to INITIALIZATION_ERROR.
        onExpanded()
        onLoadRequested(initParameters, loadingParameters)
    }

    override fun onCollapsed() {
        // The click is tagged with the measured flag from the last revenue event.
        AdCompanion.logAdClick(adType.provider.providerName, zone.zoneName, adType.format.formatName, adType.provider.providerName, measured)

    }

    override fun onExpanded() {
        // cancel any pending tasks
        initJob?.cancel()

        pendingRunnable?.let {
            mainHandler.removeCallbacks(it)
        }

        displayCallback.onAdViewReadyToHide(view.getAdView())

        view.onResume()

        displayCallback.onAdViewPresentedStateChanged(false)
    }

    override fun onAttachedChanged(visibilityRulesMeasured: Boolean) {
        providerCallback.onAdProviderResult(AdResult.ADVERT_VIEWED, adType, "measured with visibility rules = $visibilityRulesMeasured")
    }


    private fun logRequestSent() {
        AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, -1, "Ad request send"))
    }

    private fun dispatchRequest() {
        logRequestSent()
    }

    private fun dispatchPresent() {
        notifyReadyToDisplay()
    }

    private fun notifyReadyToDisplay() {
        // The view is shown when it reports itself expanded and hidden otherwise. For example, a
        // collapsed view is handed to onAdViewReadyToHide before the load starts.
        if (view.isExpanded()) {
            displayCallback.onAdViewReadyToDisplay(view.getAdView(), AdCompanion.getBackgroundColorForZone(zone),
                    AdSizeResolver.resolveAdSize(zone, view.getBannerType()))
        } else {
            displayCallback.onAdViewReadyToHide(view.getAdView())
        }
    }

}
