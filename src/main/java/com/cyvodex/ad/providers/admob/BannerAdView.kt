/*
 * Owns one AdMob AdView for a banner and reports its load results to the presenter. canShowBanner
 * creates the view once, bindBanner attaches a listener and requests an ad, and showBanner
 * destroys the view. Listener callbacks reach the presenter only while adViewCreated is true, so
 * results that arrive after showBanner has reset the flag are dropped.
 */
package com.cyvodex.ad.providers.admob

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.AdMobUtils
import com.cyvodex.ad.BannerTypeResolver
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.BannerType

open class BannerAdView(
    val context: Context
) : BannerContract.BannerView {

    var adViewCreated = false

    private var adView: AdView? = null

    /**
     * Must be set through setPresenter before getBannerType or any listener callback runs, or the
     * lateinit access throws.
     */
    private lateinit var presenter: BannerContract.BannerPresenter

    override fun showBanner(initParameters: AdMobInitParameters?) {
        adView?.destroy()
        adViewCreated = false
    }

    override fun setPresenter(bannerPresenter: BannerContract.BannerPresenter) {
        presenter = bannerPresenter
    }

    /**
     * Parsed as (height ?: 0) > 0, so a missing view or one not yet measured counts as not ready.
     */
    override fun isBannerReady() = adViewCreated && adView?.height ?: 0 > 0

    override fun getBannerView(): View? {
        return adView
    }

    override fun getBannerType(): BannerType {
        return BannerTypeResolver.resolve(presenter.adType.format, adView?.height)
    }

    override fun bindBanner(initParameters: AdMobInitParameters) {
        // The safe call means nothing is attached or loaded if canShowBanner has not created a
        // view yet.
        adView?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                if (adViewCreated) {
                    presenter.onBannerError(loadAdError.code)
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (adViewCreated) {
                    presenter.onBannerLoadRequested()
                }
            }
        }

        val adRequest = if (AdCompanion.debug) {
            AdRequest.Builder()
        } else {
            AdRequest.Builder()
        }.build()

        adView?.loadAd(adRequest)
    }


    override fun canShowBanner(initParameters: AdMobInitParameters): Boolean {
        // The view is created once, after AdMobUtils.ensureInitialized, and reused until
        // showBanner resets the flag.
        if (!adViewCreated) {
            AdMobUtils.ensureInitialized()
            adView = createAdView(initParameters)
            adViewCreated = true
        }
        return true
    }

    private fun createAdView(initParameters: AdMobInitParameters): AdView =
        AdView(context).apply {
            adSize = initParameters.adSize
            adUnitId = initParameters.adUnitId
        }
}
