/*
 * Relays interstitial events between an InterstitialView and the provider callbacks. start checks
 * provider availability and registers itself with the view. onAdLoaded then prepares the view and
 * posts the ad request to the main thread. The view reports the load outcome through onAdRequested
 * or onErrorCode, which log it and report ADVERT_READY or NO_ADS_AVAILABLE. isAdReady, onAdClicked
 * and onInterstitialClosed pass showing, clearing and closing on to the view or to the optional
 * InterstitialCallback.
 */
package com.cyvodex.ad.providers.admob

import android.os.Handler
import android.os.Looper
import com.cyvodex.ad.AdLogBuffer
import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.AdMobUtils
import com.cyvodex.ad.AdResult
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback
import com.cyvodex.ad.companion.logging.AdLog

class AdMobInterstitialPresenter(
    private val adMobView: InterstitialContract.InterstitialView,
    private val interstitialCallback: InterstitialCallback?,
    private val adProviderCallback: AdProviderCallback,
    private val adType: AdType,
    private val zone: Zone
) : InterstitialContract.InterstitialPresenter {

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun start() {
        super.start()
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(adType, adProviderCallback)

        adMobView.setPresenter(this)
    }

    override fun onErrorCode(errorCode: Int) {
        AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, 0, AdMobUtils.getErrorMessage(errorCode)))
        adProviderCallback.onAdProviderResult(AdResult.NO_ADS_AVAILABLE, adType)
    }

    override fun onAdRequested() {
        AdLogBuffer.addLog(AdLog(adType.provider.providerName, zone.zoneName, 1))
        adProviderCallback.onAdProviderResult(AdResult.ADVERT_READY, adType)
    }

    override fun onAdLoaded(initParameters: AdMobInitParameters?) {
        if (initParameters != null) {
            adMobView.isAdShowable(initParameters)
            // The load runs on the main thread, after this call has returned.
            handler.post {
                adMobView.renderAd(initParameters)
            }
        } else {
            // A null parameter set is reported as an initialization error, not as a missing ad.
            // AdMobProvider builds one when no ad unit matches the zone.
            adProviderCallback.onAdProviderResult(AdResult.INITIALIZATION_ERROR, adType)
        }
    }

    override fun onAdClicked(initParameters: AdMobInitParameters?) {
        adMobView.showInterstitial()
    }

    override fun onInterstitialClosed(isSkippable: Boolean) {
        interstitialCallback?.onInterstitialClosed(isSkippable)
    }

    override fun isAdReady() = adMobView.isInterstitialReady()
}
