/*
 * Wraps an AppLovin MaxAdView banner for one zone and drives it through the presenter contract.
 * loadAd builds and configures the view once, guarded by attached, and attaches a visibility
 * tracker. requestBidAndLoad then asks adLoader for an Amazon bid and loads the view whether the
 * bid succeeds, fails or times out. After each load, auto-refresh stops until the tracker reports
 * the ad shown. When maximizeAmazonLoad is on, each revenue event from a non-Amazon network
 * schedules a fresh bid and a rebuild of the view. setPresenter must run before any load or
 * callback.
 */
package com.cyvodex.ad.providers.applovin

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.cyvodex.ad.AdVisibilityTracker
import com.cyvodex.ad.providers.applovin.BannerAdvertContract.AdPresenter
import com.cyvodex.ad.providers.applovin.BannerAdvertContract.AdView
import com.cyvodex.ad.AmazonBidRequester
import com.cyvodex.ad.AmazonBidHelper
import com.cyvodex.ad.ApplovinInitParameters
import com.amazon.device.ads.DTBAdCallback
import com.cyvodex.ad.BannerTypeResolver
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.VisibilityListener
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.cyvodex.ad.companion.util.px

internal class AppLovinBannerView(
    private val activity: Activity,
    private val zone: Zone
) : AdView, MaxAdViewAdListener {

    /**
     * Set through setPresenter; any load, callback or getBannerType before that throws, since the
     * property is lateinit.
     */
    private lateinit var presenter: AdPresenter
    private var adView: MaxAdView? = null
    private var visibilityTracker: AdVisibilityTracker? = null
    /**
     * True from the end of loadAd until destroyAd; it gates view creation, load and display
     * callbacks, retries and the delayed rebuild.
     */
    private var attached: Boolean = false
    /**
     * Only ever set to true here, so the recreate-and-retry path in loadAdWithRetry runs at most
     * once per instance.
     */
    private var retried: Boolean = false
    /**
     * Start of the current refresh cycle in milliseconds; onNetworkResolved subtracts the time
     * since then from the refresh interval.
     */
    private var lastRefreshTime: Long = 0
    private val adLoader = AmazonBidRequester()


    /**
     * Uses the MREC adaptive size only for the MREC format and the BANNER size for every other
     * format; loadAd converts the result with px().
     */
    private fun getAdHeight(initParameters: ApplovinInitParameters): Int {
        return if (initParameters.format == MaxAdFormat.MREC)
            MaxAdFormat.MREC.getAdaptiveSize(activity).height
        else
            MaxAdFormat.BANNER.getAdaptiveSize(activity).height
    }

    private fun getAdWidth(initParameters: ApplovinInitParameters): Int {
        return if (initParameters.format == MaxAdFormat.MREC)
            MaxAdFormat.MREC.getAdaptiveSize(activity).width
        else
            MaxAdFormat.BANNER.getAdaptiveSize(activity).width
    }

    /**
     * Read fresh on each revenue event; a missing applovinConfig counts as false.
     */
    private val maximizeAmazonLoad
        get() = AdCompanion.configuration.applovinConfig?.maximizeAmazonLoad == true


    /**
     * Uses the zone's visibility rules or the tracker defaults; onAdShown restarts the
     * auto-refresh that onAdLoaded stops.
     */
    private fun createVisibilityTracker(initParameters: ApplovinInitParameters): AdVisibilityTracker {
        return AdVisibilityTracker(
            initParameters.visibilityRules
                ?: AdVisibilityTracker.defaultRules,
            object : VisibilityListener {
                override fun onVisibilityInfo(visibilityInfo: VisibilityInfo) {
                    presenter.onVisibilityInfo(visibilityInfo)
                }

                override fun onAdShown() {
                    presenter.onAdShown()
                    lastRefreshTime = System.currentTimeMillis()
                    adView?.startAutoRefresh()
                }

                override fun onVisibilityMeasured(visible: Boolean) {
                    presenter.onVisibilityMeasured(visible)
                }

            })
    }

    /**
     * Hands the presenter's format and the parameters to adLoader; both callers run this before
     * requestAmazonForAd calls requestBid on the same adLoader.
     */
    private fun requestLoad(initParameters: ApplovinInitParameters) {
        adLoader.prepare(
            activity = activity, debug = AdCompanion.debug,
            format = presenter.type.format, initParameters = initParameters
        )

    }

    /**
     * Resetting lastRefreshTime makes a later delayed rebuild count its interval from this moment.
     */
    override fun resumeRefresh() {
        lastRefreshTime = System.currentTimeMillis()
        adView?.startAutoRefresh()
    }

    /**
     * Only builds and configures the view and never calls MaxAdView.loadAd; when already attached
     * it does nothing and still returns true.
     */
    override fun loadAd(applovinInitParameters: ApplovinInitParameters): Boolean {
        if (!attached) {
            val ad =
                MaxAdView(applovinInitParameters.adUnitKey, applovinInitParameters.format, activity)
            ad.placement = zone.zoneName
            ad.setListener(this)
            attachRevenueListener(ad, applovinInitParameters)
            // The interval is passed in whole seconds, so toInt drops any fractional part.
            applovinInitParameters.refreshInterval?.let {
                ad.setExtraParameter(
                    "ad_refresh_seconds",
                    it.toInt().toString()
                )
            }
            ad.setExtraParameter("adaptive_banner", "true")
            // Each content URL mapping is set as a local extra only when it is present.
            applovinInitParameters.urlMapping?.bannerSingleContentMapping
                ?.let { ad.setLocalExtraParameter("google_content_url", it) }
            applovinInitParameters.urlMapping?.bannerMultiContentMapping
                ?.let { ad.setLocalExtraParameter("google_neighbouring_content_url_strings", it) }

            val width = getAdWidth(applovinInitParameters)
            val height = getAdHeight(applovinInitParameters)
            // The adaptive width and height go through px() before becoming layout parameters.
            ad.layoutParams = FrameLayout.LayoutParams(width.px(), height.px())

            // Each build creates a new tracker; destroyAd releases the previous one.
            val tracker = createVisibilityTracker(applovinInitParameters)
            tracker.attachTo(ad, activity)
            visibilityTracker = tracker

            ad.gravity = Gravity.CENTER

            adView = ad
            requestLoad(applovinInitParameters)
            // Set last, so the presenter receives callbacks only once the view is fully set up.
            attached = true
        }
        return true
    }

    /**
     * Needs a laid-out view with nonzero height; a null view counts as height 0 and gives false.
     */
    override fun isReady(): Boolean = attached && (adView?.height ?: 0) > 0

    /**
     * Every bid outcome ends in loadAdWithRetry; a success first applies the bid, and a failure
     * first applies the error. With no adView nothing happens, because requestAmazonForAd skips a
     * null view.
     */
    override fun requestBidAndLoad(applovinInitParameters: ApplovinInitParameters) {
        requestAmazonForAd(adView, successHandler = { ad, response ->
            AmazonBidHelper.applyBid(ad, response)
            loadAdWithRetry(ad, applovinInitParameters)
        }, failureHandler = { ad, error ->
            AmazonBidHelper.applyError(ad, error)
            loadAdWithRetry(ad, applovinInitParameters)
        }) { ad ->
            loadAdWithRetry(ad, applovinInitParameters)
        }
    }

    override fun pauseRefresh() {
        adView?.stopAutoRefresh()
    }

    /**
     * Keeps the adView and visibilityTracker references until the next loadAd replaces them;
     * clearing attached is what makes isReady false and mutes callbacks.
     */
    override fun destroyAd(initParameters: ApplovinInitParameters?) {
        adView?.stopAutoRefresh()
        adView?.destroy()
        // The initParameters parameter is not used here.
        visibilityTracker?.release()
        attached = false
    }

    override fun onAdClicked(maxAd: MaxAd) {
        presenter.onAdClicked(maxAd)
    }

    override fun onAdCollapsed(maxAd: MaxAd) {

    }

    /**
     * Ignored after destroyAd, because attached is then false.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        if (attached)
            presenter.onAdFailed(error.code)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
    }

    override fun onAdExpanded(maxAd: MaxAd) {
    }

    override fun onAdHidden(maxAd: MaxAd) {
    }

    /**
     * Failures from a view already destroyed are dropped by the attached check.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (attached)
            presenter.onAdFailed(error.code)
    }

    /**
     * Auto-refresh stays off after each load until the tracker's onAdShown or resumeRefresh turns
     * it back on.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        if (attached) {
            presenter.onAdLoaded(maxAd)
            visibilityTracker?.startTracking()
            adView?.stopAutoRefresh()
        }

    }

    private fun attachRevenueListener(
        ad: MaxAdView,
        applovinInitParameters: ApplovinInitParameters
    ) {
        // Every paid event reaches the presenter, whatever network served it.
        ad.setRevenueListener { network ->
            presenter.onAdRevenuePaid(network)
            if (maximizeAmazonLoad) {
                val networkName = network.networkName
                onNetworkResolved(ad, applovinInitParameters, networkName)
            }
        }
    }

    // When another network than Amazon won, fetch a fresh Amazon bid and reload
    // the banner with it once the current refresh interval has elapsed.
    private fun onNetworkResolved(
        ad: MaxAdView,
        initParameters: ApplovinInitParameters,
        networkName: String
    ) {
        // The name must match exactly. Only a successful bid schedules anything, since failure and
        // timeout use the default no-op handlers.
        if (networkName != "Amazon Ad Marketplace") {

            requestLoad(initParameters)

            requestAmazonForAd(ad, { _, response ->
                pauseRefresh()
                initParameters.refreshInterval?.let {
                    // The remaining part of the interval: with a 30-second interval and 12000 ms
                    // elapsed since lastRefreshTime, the delay is 30000 − 12000 = 18000 ms.
                    val millis = it.toInt() * 1000L - (System.currentTimeMillis() - lastRefreshTime)
                    MainThreadDispatcher.postDelayed(millis) {
                        // Checked when the delay runs, since the view may have been destroyed in
                        // the meantime.
                        if (attached) {
                            // destroyAd clears attached so loadAd builds a new view; the bid goes
                            // onto that new adView, which is then loaded directly, outside the
                            // retry path.
                            destroyAd(initParameters)
                            loadAd(initParameters)
                            adView?.let {
                                AmazonBidHelper.applyBid(it, response)
                            }
                            adView?.loadAd()
                        }
                    }
                }
            })
        }

    }

    private fun requestAmazonForAd(
        ad: MaxAdView?,
        successHandler: (
            (MaxAdView, DTBAdResponse) -> Unit
        ) = { _, _ -> },
        failureHandler: (
            (MaxAdView, AdError) -> Unit
        ) = { _, _ -> },
        timeoutHandler: (
            (MaxAdView) -> Unit
        ) = { _ ->

        }

    ) {

        // Runs on the main thread; a null ad means no bid is requested and no handler runs.
        MainThreadDispatcher.postOnMainThread {
            ad?.let { finalAd ->
                adLoader.requestBid(object : DTBAdCallback {
                    override fun onBidTimeout() {
                        timeoutHandler(finalAd)
                    }

                    override fun onFailure(adError: AdError) {
                        failureHandler(finalAd, adError)
                    }

                    override fun onSuccess(bidResponse: DTBAdResponse) {
                        successHandler(finalAd, bidResponse)
                    }
                })


            }
        }

    }

    override fun setPresenter(presenter: AdPresenter) {
        this.presenter = presenter
    }

    // On the first load failure the view is recreated and requested once more.
    private fun loadAdWithRetry(adView: MaxAdView, parameters: ApplovinInitParameters) {
        // A view destroyed while its bid was pending is not loaded.
        if (!attached) return
        try {
            adView.loadAd()
        } catch (t: Throwable) {
            // A second failure reports code -1 to the presenter instead of rebuilding again.
            if (retried) {
                presenter.onAdFailed(-1)
            } else {
                retried = true
                // destroyAd clears attached, which lets loadAd create a fresh view; requestBidAndLoad
                // then bids for that new adView.
                destroyAd(parameters)
                loadAd(parameters)
                requestBidAndLoad(parameters)
            }
        }
    }

    override fun getBannerType(): BannerType {
        // Height is null before any view exists and is passed on as is.
        return BannerTypeResolver.resolve(presenter.type.format, adView?.height)
    }

    override fun getView(): View? = adView


}
