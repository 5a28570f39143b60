package com.cyvodex.ad.providers.applovin

import android.view.View
import com.applovin.mediation.MaxAd
import com.cyvodex.ad.ApplovinInitParameters
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo

/**
 * AppLovin banner and native adverts: the presenter and the view (MAX advert view or native
 * advert) it drives.
 */
interface BannerAdvertContract {

    interface AdPresenter {
        val type: AdType

        fun start() {}

        /** Waits for the SDK's initialization, then loads the advert with these parameters. */
        fun awaitInitialization(initParameters: ApplovinInitParameters?)

        fun onAdViewDestroyed(initParameters: ApplovinInitParameters?)

        fun onAdViewStopped()

        fun onAdViewPaused()

        fun onAdLoaded(maxAd: MaxAd)

        fun onAdFailed(errorCode: Int)

        fun onAdShown()

        fun onAdClicked(ad: MaxAd)

        fun onAdRevenuePaid(ad: MaxAd)

        fun onVisibilityInfo(visibilityInfo: VisibilityInfo)

        fun onVisibilityMeasured(measured: Boolean)
    }

    interface AdView {
        fun setPresenter(presenter: AdPresenter)

        /** Creates the advert view for these parameters; false when it cannot. */
        fun loadAd(applovinInitParameters: ApplovinInitParameters): Boolean

        /** Requests the advert (with an Amazon bid when configured). */
        fun requestBidAndLoad(applovinInitParameters: ApplovinInitParameters)

        fun isReady(): Boolean

        fun getView(): View?

        fun getBannerType(): BannerType

        fun resumeRefresh()

        fun pauseRefresh()

        fun destroyAd(initParameters: ApplovinInitParameters?)
    }
}
