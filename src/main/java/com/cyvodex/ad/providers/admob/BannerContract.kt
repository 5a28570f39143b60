/*
 * Pairs a banner presenter with a view. The presenter is told of load requests, error codes, loads
 * and clicks, and the view reports readiness, then binds and shows the SDK view under the given
 * init parameters.
 */
package com.cyvodex.ad.providers.admob

import android.view.View
import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.BaseView
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.util.mvp.BasePresenter

/**
 * An AdMob banner or native advert: the presenter (AdMobPresenter) drives the view that holds the SDK's view.
 */
interface BannerContract {
    interface BannerPresenter : BasePresenter {
        /**
         * The provider and format this presenter serves.
         */
        val adType: AdType

        fun onBannerLoadRequested()

        fun onBannerError(errorCode: Int)

        fun onBannerLoaded(initParameters: AdMobInitParameters?)

        fun onBannerClicked(initParameters: AdMobInitParameters?)
    }

    interface BannerView : BaseView<BannerPresenter> {
        fun showBanner(initParameters: AdMobInitParameters?)

        fun isBannerReady(): Boolean

        fun getBannerView(): View?

        fun getBannerType(): BannerType

        /**
         * Unlike the presenter callbacks, binding and the showability check need non-null init
         * parameters.
         */
        fun bindBanner(initParameters: AdMobInitParameters)

        fun canShowBanner(initParameters: AdMobInitParameters): Boolean
    }
}
