/*
 * Declares the two sides of a banner ad: the presenter receives the view's lifecycle, expand,
 * load, error and revenue events, and the view exposes loading, pause and resume, detaching and
 * its expanded state. Only interfaces are declared here, and bindExpandController is the only
 * member with a default body.
 */
package com.cyvodex.ad.providers.smart

import android.view.View
import com.cyvodex.ad.BaseView
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.cyvodex.ad.companion.util.mvp.BasePresenter

interface SmartAdContract {
    interface Presenter : BasePresenter {
        fun getAdType(): AdType

        fun onVisibilityChanged(visibilityInfo: VisibilityInfo)

        fun onAttachedChanged(attached: Boolean)

        fun onCollapsed()

        fun onExpanded()

        fun onClosed()

        fun onLoaded()

        fun onLoadRequested(
            initParameters: SmartInitParameters?,
            loadingParameters: SmartLoadingParameters?
        )

        fun onInterstitialShown()

        fun onPresented()

        /**
         * The exception may be null, so the stack trace string can be the only error detail passed
         * on.
         */
        fun onError(exception: Exception?, exceptionStackTrace: String)

        fun onRevenue(
            cpm: String?,
            currency: String,
            directCampaign: Boolean,
            revenueData: RevenueData?
        )
    }

    interface AdView : BaseView<Presenter> {
        /**
         * Empty by default, so a view with no expand support can leave it unimplemented.
         */
        fun bindExpandController(expandController: ExpandController) {}

        fun onPause()

        fun onResume()

        fun detach()

        fun getBannerType(): BannerType

        fun loadAd(
            smartInitParameters: SmartInitParameters,
            smartLoadingParameters: SmartLoadingParameters
        ): Boolean

        fun getAdView(): View?

        fun isExpanded(): Boolean
    }
}
