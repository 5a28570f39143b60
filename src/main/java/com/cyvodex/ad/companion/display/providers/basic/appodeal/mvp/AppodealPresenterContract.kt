/*
 * Defines the two-sided contract for an Appodeal banner. The view reports the banner type, its
 * view, load state and refresh interval, and shows or hides banners. The presenter starts loading
 * and gets completion, failure and shown callbacks from the view side.
 */
package com.cyvodex.ad.companion.display.providers.basic.appodeal.mvp

import android.view.View
import com.cyvodex.ad.MvpView
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.util.mvp.BasePresenter
import com.cyvodex.ad.BannerAd

interface AppodealPresenterContract {

  interface AppodealView : MvpView<Presenter> {

    val bannerType: BannerType

    val bannerView: View?

    fun isBannerLoaded(): Boolean

    fun canShowBanner(banner: BannerAd): Boolean

    fun showBanner(banner: BannerAd)

    fun hideBanner(banner: BannerAd?)

    fun getRefreshInterval(): Int
  }

  interface Presenter : BasePresenter {

    fun getAdType(): AdType

    fun loadBanner(banner: BannerAd?)

    /**
     * isShown defaults to false, so callers that only report that loading finished can leave it
     * out.
     */
    fun onBannerLoadingCompleted(banner: String?, isShown: Boolean = false)

    fun onBannerFailed()

    fun onBannerShown(banner: BannerAd?)

    fun setLoading(loading: Boolean)
  }

}
