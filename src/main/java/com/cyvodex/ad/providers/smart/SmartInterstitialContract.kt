/*
 * Pairs the Smart interstitial presenter with its view. Once the provider is initialized, the
 * presenter has the view load and then display on the main thread. isAvailable is answered by the
 * view's showAd.
 */
package com.cyvodex.ad.providers.smart

import android.content.Context
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.util.mvp.BasePresenter
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.e

interface SmartInterstitialContract {
    interface InterstitialPresenter : BasePresenter {
        /** Shows the loaded interstitial; false when there is none. */
        fun isAvailable(): Boolean

        fun loadProvider(initParameters: SmartInitParameters?, loadingParameters: SmartLoadingParameters?)

        fun release(parameters: SmartInitParameters?)

        /**
         * The presenter takes this manager from the interstitial cache for its ad type and reuses
         * it until a failure or a close invalidates that entry.
         */
        fun createAdManager(context: Context, adPlacement: SASAdPlacement): e

        fun onAdLoaded(revenueData: RevenueData?, isRevenueEstimated: Boolean)

        fun onAdFailed()

        fun onAdShown()

        fun onAdClicked()

        fun onInterstitialClosed(shown: Boolean)
    }

    interface InterstitialView {
        /** Shows the loaded interstitial; false when there is none. */
        fun showAd(): Boolean

        fun load(smartInitParameters: SmartInitParameters, smartLoadingParameters: SmartLoadingParameters): Boolean

        fun display(smartInitParameters: SmartInitParameters, smartLoadingParameters: SmartLoadingParameters)

        fun setPresenter(presenter: InterstitialPresenter)

        fun release()
    }
}
