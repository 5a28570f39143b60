/*
 * Fits an ad library object to the InterstitialView contract. load creates it once through the
 * presenter and registers the listener, display calls t() on it, and showAd calls F() only when
 * j() reports READY. Listener callbacks are forwarded to the presenter. presenterAttached is set
 * by load and cleared by release, and it gates repeated creation and the load and failure
 * callbacks.
 */
package com.cyvodex.ad.providers.smart

import android.content.Context
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.providers.smart.SmartInterstitialContract.InterstitialPresenter
import com.cyvodex.ad.providers.smart.SmartInterstitialContract.InterstitialView
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdStatus
import com.smartadserver.android.library.ui.e

internal class SmartInterstitialView(val context: Context) : InterstitialView {
    /**
     * setPresenter must be called before load or any callback, or reading this property throws.
     */
    private lateinit var presenter: InterstitialPresenter
    private var presenterAttached = false
    private var interstitialManager: e? = null

    private val listener = object :
        e.b {
        override fun a(adView: e) {
            presenter.onAdShown()
        }

        override fun b(adView: e) {
            presenter.onAdClicked()
        }

        override fun c(adView: e) {
            presenter.onInterstitialClosed(false)
        }

        // The error code from this callback is not passed on.
        override fun d(adView: e, errorCode: Int) {}
        override fun e(adView: e, adElement: SASAdElement) {
            if (presenterAttached) {
                presenter.onAdLoaded(adElement.getRevenue(), adElement.isDirectCampaign())
            }
        }

        override fun f(adView: e, throwable: Exception) {
            adView.t()
        }

        override fun g(adView: e, throwable: Exception) {
            if (presenterAttached) {
                presenter.onAdFailed()
            }
        }
    }

    override fun showAd(): Boolean {
        // A null manager compares unequal to READY, so showAd returns false before any load.
        val ready = interstitialManager?.j() == SASAdStatus.READY
        if (ready) {
            interstitialManager?.F()
        }
        return ready
    }

    /**
     * The manager is kept, so showAd can still act after release, while the next load builds a new
     * one.
     */
    override fun release() {
        presenterAttached = false
    }

    override fun load(smartInitParameters: SmartInitParameters, smartLoadingParameters: SmartLoadingParameters): Boolean {
        if (!presenterAttached) {
            val adPlacement = smartInitParameters.createSASAdPlacement(smartLoadingParameters, true, AdCompanion.getGlobalTargetingParameters())
            val interstitialManager = presenter.createAdManager(context, adPlacement)
            interstitialManager.A(listener)
            this.interstitialManager = interstitialManager
            presenterAttached = true
        }

        // True is returned even when creation was skipped because a manager already exists.
        return true
    }

    override fun display(smartInitParameters: SmartInitParameters, smartLoadingParameters: SmartLoadingParameters) {
        val interstitialManager = interstitialManager
        if (interstitialManager != null) {
            interstitialManager.t()
        } else {
            presenter.onAdFailed()
        }
    }

    override fun setPresenter(presenter: InterstitialPresenter) {
        this.presenter = presenter
    }
}
