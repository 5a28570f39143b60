/*
 * Connects a Smart interstitial view to the ad companion's provider callbacks and logging. start
 * registers this presenter with the view and starts provider initialization. loadProvider waits
 * for initialization, then loads and displays through the view. The view's loaded, shown, failed,
 * closed and clicked events are passed on to the provider callback, the log buffer and revenue or
 * click logging. Revenue fields stored on load are read later when the ad is shown or clicked.
 * Failure and close invalidate the cached manager for the ad type.
 */
package com.cyvodex.ad.providers.smart

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cyvodex.ad.AdResult
import com.cyvodex.ad.SmartInterstitialManagerHolder
import com.cyvodex.ad.InterstitialManagerCache
import com.smartadserver.android.library.model.SASAdPlacement as SmartAdPlacement
import com.cyvodex.ad.providers.smart.SmartInterstitialContract.InterstitialPresenter
import com.cyvodex.ad.providers.smart.SmartInterstitialContract.InterstitialView
import com.smartadserver.android.library.ui.e
import com.cyvodex.ad.AdLogBuffer
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback
import com.cyvodex.ad.companion.logging.AdLog
import kotlinx.coroutines.Job
import timber.log.Timber

class SmartInterstitialPresenter(
    private val interstitialView: InterstitialView,
    private val interstitialCallback: InterstitialCallback?,
    private val providerCallback: AdProviderCallback,
    private val adType: AdType,
    private val zone: Zone,
    private val interstitialCache: InterstitialManagerCache
) : InterstitialPresenter {

    /**
     * Set by onAdLoaded and read when the ad is shown; null until a load reports revenue.
     */
    private var revenueData: RevenueData? = null
    /**
     * Sent as the direct-campaign flag in both revenue logging and click logging.
     */
    private var revenueEstimated: Boolean = false
    /**
     * Kept so that release can cancel a wait for initialization that is still pending.
     */
    private var loadingJob: Job? = null
    /**
     * Stored only when loadProvider receives both parameter objects; its pageId is the ad unit id
     * in the revenue log.
     */
    private var loadingParameters: SmartLoadingParameters? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Logs nothing when loadingParameters or its pageId is null.
     */
    private fun logEstimatedRevenue() {
        loadingParameters?.pageId?.let {
            AdCompanion.logAdEstimatedRevenue(
                adType = adType,
                adPlacement = zone.zoneName,
                adUnitId = it,
                revenueData = revenueData,
                directCampaign = revenueEstimated
            )
        }
    }

    override fun isAvailable() = interstitialView.showAd()

    override fun loadProvider(
        initParameters: SmartInitParameters?,
        loadingParameters: SmartLoadingParameters?
    ) {
        // The block runs once the provider is initialized. Missing parameters are reported as
        // INITIALIZATION_ERROR and nothing is loaded.
        loadingJob = ProviderAvailabilityChecker.awaitInitialized(adType.provider) {
            if (initParameters != null && loadingParameters != null) {

                interstitialView.load(initParameters, loadingParameters)
                // load is called directly, but display is posted to the main looper, so it runs
                // later on the main thread.
                mainHandler.post { interstitialView.display(initParameters, loadingParameters) }

                this@SmartInterstitialPresenter.loadingParameters = loadingParameters
            } else {
                providerCallback.onAdProviderResult(
                    result = AdResult.INITIALIZATION_ERROR,
                    adType = adType
                )
            }
        }
    }

    override fun onAdShown() {
        logEstimatedRevenue()
        providerCallback.onAdProviderResult(
            result = AdResult.ADVERT_VIEWED,
            adType = adType
        )
    }

    override fun onAdFailed() {
        AdLogBuffer.addLog(
            adLog = AdLog(
                provider = adType.provider.providerName,
                placement = zone.zoneName,
                success = 0
            )
        )
        // After ADVERT_READY or NO_ADS_AVAILABLE, the cache entry is cleared so the next
        // createAdManager builds a new holder.
        providerCallback.onAdProviderResult(AdResult.NO_ADS_AVAILABLE, adType)
        interstitialCache.invalidate(adType = adType)
    }

    override fun onInterstitialClosed(shown: Boolean) {
        // The shown flag is not passed on; the callback always gets isRewardedVideo = false.
        interstitialCallback?.onInterstitialClosed(isRewardedVideo = false)
        interstitialCache.invalidate(adType = adType)
    }

    override fun onAdLoaded(revenueData: RevenueData?, isRevenueEstimated: Boolean) {
        AdLogBuffer.addLog(
            adLog = AdLog(
                provider = adType.provider.providerName,
                placement = zone.zoneName,
                success = 1
            )
        )

        // Stored before ADVERT_READY is reported, so onAdShown and onAdClicked can read these
        // values.
        this.revenueData = revenueData
        this.revenueEstimated = isRevenueEstimated
        providerCallback.onAdProviderResult(
            result = AdResult.ADVERT_READY,
            adType = adType
        )
    }

    override fun start() {
        logAdProviderFlow()
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(adType, providerCallback)
        // Registers this presenter so the view's events come back to the overrides here.
        interstitialView.setPresenter(presenter = this)
    }

    /**
     * getOrCreate reuses the holder cached under adType and builds a new one only when none is
     * cached. The invalidate calls above clear that entry.
     */
    override fun createAdManager(context: Context, adPlacement: SmartAdPlacement) = interstitialCache
        .getOrCreate(adType) { SmartInterstitialManagerHolder(context, adPlacement) }.obtainAd() as e

    override fun release(parameters: SmartInitParameters?) {
        // Cancelling first stops the awaitInitialized block from loading into a view that is being
        // released.
        loadingJob?.cancel()
        interstitialView.release()
    }

    /**
     * Notes in the log which zone asks this provider for an interstitial.
     */
    private fun logAdProviderFlow() {
        Timber.d("${zone.zoneName}: ${adType.provider.providerName} interstitial for $adType")
    }

    override fun onAdClicked() {
        // The provider name is sent as both adProvider and adNetwork.
        AdCompanion.logAdClick(
            adProvider = adType.provider.providerName,
            adPlacement = zone.zoneName,
            adFormat = adType.format.formatName,
            adNetwork = adType.provider.providerName,
            adDirect = revenueEstimated
        )
    }
}
