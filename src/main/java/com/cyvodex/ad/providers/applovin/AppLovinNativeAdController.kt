/*
 * Implements the banner contract's view for AppLovin MAX native ads. loadAd only prepares a
 * MaxNativeAdLoader with placement, content URL extras, revenue and load listeners and a
 * visibility tracker. requestBidAndLoad then builds a fresh native view from the NativeAdFactory
 * bundle and starts the actual load. Each loaded ad replaces the held ad and view, destroying the
 * previous ad, and the visibility tracker is attached to the new view. destroyAd tears all of this
 * down and clears loadRequested, so the next loadAd sets everything up again.
 */
package com.cyvodex.ad.providers.applovin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.cyvodex.ad.AdVisibilityTracker
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.VisibilityListener
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.cyvodex.ad.providers.applovin.BannerAdvertContract.AdPresenter
import com.cyvodex.ad.providers.applovin.BannerAdvertContract.AdView

/**
 * The class extends MaxNativeAdListener itself, but the loader is given a separate anonymous
 * listener.
 */
internal class AppLovinNativeAdController(
        private val activity: Activity,
        private val adFactory: NativeAdFactory?,
        private val zone: Zone) : MaxNativeAdListener(), AdView {

    /**
     * Must be set through setPresenter before loadAd, because the loader and visibility callbacks
     * call it.
     */
    private lateinit var presenter: AdPresenter

    private var visibilityHelper: AdVisibilityTracker? = null

    private var nativeAdLoader: MaxNativeAdLoader? = null
    private var nativeAdView: MaxNativeAdView? = null
    private var nativeAd: MaxAd? = null
    private var loadRequested: Boolean = false

    override fun getView(): View? {
        return nativeAdView
    }

    override fun isReady(): Boolean {
        // A loaded view counts as ready only once it has been laid out with a positive height.
        return loadRequested && nativeAdView != null && nativeAdView!!.height > 0
    }

    override fun getBannerType(): BannerType {
        return BannerType.NON_RESIZABLE
    }

    override fun loadAd(applovinInitParameters: ApplovinInitParameters): Boolean {
        // Prevents a second loader from being built while one is already configured.
        if (!loadRequested) {
            // Uses AdVisibilityTracker.defaultRules() when the parameters carry no visibility rules.
            visibilityHelper = createVisibilityHelper(applovinInitParameters)
            val loader = MaxNativeAdLoader(applovinInitParameters.adUnitKey, activity)
            loader.setPlacement(zone.zoneName)
            if (applovinInitParameters.urlMapping?.nativeSingleContentMapping != null) {
                loader.setLocalExtraParameter("google_content_url",
                        (applovinInitParameters.urlMapping?.nativeSingleContentMapping))
            }
            if (applovinInitParameters.urlMapping?.nativeMultiContentMapping != null) {
                loader.setLocalExtraParameter("google_neighbouring_content_url_strings",
                        (applovinInitParameters.urlMapping?.nativeMultiContentMapping))
            }
            loader.setRevenueListener { ad ->
                presenter.onAdRevenuePaid(ad)
            }
            loader.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(view: MaxNativeAdView?, nativeAd: MaxAd) {
                    // The nativeAd parameter shadows the field, hence the qualified names. The
                    // previously held ad is destroyed before the new one replaces it, so only one
                    // ad is kept at a time.
                    if (this@AppLovinNativeAdController.nativeAd != null && nativeAdLoader != null) nativeAdLoader!!.destroy(this@AppLovinNativeAdController.nativeAd)

                    // The view fills its parent in both directions.
                    view?.let {
                        it.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    this@AppLovinNativeAdController.nativeAd = nativeAd
                    this@AppLovinNativeAdController.nativeAdView = view

                    // Visibility tracking starts only when MAX supplies a view.
                    if (view != null) {
                        visibilityHelper?.attachTo(view, activity)
                        visibilityHelper?.startTracking()
                    }
                    presenter.onAdLoaded(nativeAd)
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    presenter.onAdFailed(error.code)
                }

                override fun onNativeAdClicked(nativeAd: MaxAd) {
                    presenter.onAdClicked(nativeAd)
                }
            })

            nativeAdLoader = loader
            loadRequested = true
        }
        return true
    }

    private fun createVisibilityHelper(applovinInitParameters: ApplovinInitParameters): AdVisibilityTracker {
        // Visibility results and info are forwarded to the presenter; onAdShown is ignored.
        return AdVisibilityTracker(
                applovinInitParameters.visibilityRules
                        ?: AdVisibilityTracker.defaultRules,
                object : VisibilityListener {
                    override fun onVisibilityMeasured(visible: Boolean) {
                        presenter.onVisibilityMeasured(visible)
                    }

                    override fun onAdShown() {
                    }

                    override fun onVisibilityInfo(visibilityInfo: VisibilityInfo) {
                        presenter.onVisibilityInfo(visibilityInfo)
                    }
                }
        )
    }


    override fun requestBidAndLoad(applovinInitParameters: ApplovinInitParameters) {


        // Without a factory, or when the factory returns no bundle, the load fails with code -1
        // instead of loading.
        val viewBundle: NativeAdViewBundle? = adFactory?.createNativeAdViewBundle(activity)

        if (viewBundle != null)
            // If loadAd has not run, nativeAdLoader is null and nothing is loaded or reported.
            nativeAdLoader?.loadAd(createNativeAdView(viewBundle))
        else presenter.onAdFailed(-1)
    }

    override fun destroyAd(initParameters: ApplovinInitParameters?) {
        // Destroys the current ad before the loader itself, then clears state so that isReady
        // turns false.
        visibilityHelper?.release()
        if (nativeAd != null) nativeAdLoader?.destroy(nativeAd)
        nativeAdLoader?.destroy()
        nativeAd = null
        nativeAdView = null
        loadRequested = false
    }

    /**
     * Builds a MaxNativeAdView bound to the views of the given bundle.
     */
    private fun createNativeAdView(viewBundle: NativeAdViewBundle): MaxNativeAdView? {
        val iconImage = ImageView(activity)
        // The icon view is created here with a generated id, because the binder refers to views by
        // id and the bundle only provides a container.
        iconImage.id = View.generateViewId()
        viewBundle.iconContainer.addView(iconImage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))

        val nativeAdViewBuilder = MaxNativeAdViewBinder.Builder(viewBundle.nativeViewContainer)
                .setTitleTextViewId(viewBundle.titleView.id)
                .setIconImageViewId(iconImage.id)

        // When callToActionView is a Button, it is bound directly and a distinct
        // callToActionButton is hidden. Otherwise the separate button, if present, is shown and
        // bound, and the other view is hidden. With neither a Button view nor a
        // callToActionButton, no call-to-action is bound.
        if (viewBundle.callToActionView is Button) {
            nativeAdViewBuilder.setCallToActionButtonId(viewBundle.callToActionView.id)
            if (viewBundle.callToActionView != viewBundle.callToActionButton) viewBundle.callToActionButton?.visibility = View.GONE
        } else {
            if (viewBundle.callToActionButton != null) {
                viewBundle.callToActionButton!!.visibility = View.VISIBLE
                nativeAdViewBuilder.setCallToActionButtonId(viewBundle.callToActionButton!!.id)
                if (viewBundle.callToActionView != viewBundle.callToActionButton) viewBundle.callToActionView.visibility = View.GONE
            }
        }
        // Media and body are bound only when the bundle has those views.
        if (viewBundle.mediaViewContainer != null) nativeAdViewBuilder.setMediaContentViewGroupId(viewBundle.mediaViewContainer!!.id)
        if (viewBundle.descriptionView != null) nativeAdViewBuilder.setBodyTextViewId(viewBundle.descriptionView!!.id)

        val adView = MaxNativeAdView(nativeAdViewBuilder.build(), activity)
        adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        return adView
    }

    override fun setPresenter(presenter: AdPresenter) {
        this.presenter = presenter
    }

    /**
     * Pausing and resuming refresh do nothing for native ads here.
     */
    override fun resumeRefresh() {
    }

    override fun pauseRefresh() {
    }

}
