/*
 * Loads one AdMob native ad and exposes it as a banner view through BannerContract. bindBanner
 * builds a loader for a single native ad with muted video; when an ad arrives it posts a
 * NativeAdInflateAction, which builds a view bundle from the factory, fills its text and media,
 * swaps in the new NativeAdView, destroys the previous ad and view, and then tells the presenter.
 * Load failures go to presenter.onBannerError with the SDK error code. setPresenter must be called
 * before any load result arrives, because presenter is lateinit. The banner counts as ready only
 * after canShowBanner has run and the ad view has a positive height.
 */
package com.cyvodex.ad.providers.admob

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.cyvodex.ad.AdMobInitParameters
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.display.nativead.ImagePriority
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle

class AdMobNativeController(
    val context: Context,
    val adFactory: NativeAdFactory?
) : BannerContract.BannerView {

    /**
     * Set only by canShowBanner and never cleared here; it gates isBannerReady.
     */
    var loaded = false
    override fun getBannerType(): BannerType = BannerType.UNKNOWN
    override fun getBannerView(): View? = adView
    /**
     * A view that has not been measured yet has height 0, so it reports not ready even after
     * canShowBanner has run.
     */
    override fun isBannerReady(): Boolean = if (loaded) {
            adView != null && adView!!.height > 0
        } else {
            false
        }

    /**
     * Always returns true, and the first call marks the controller as loaded.
     */
    override fun canShowBanner(adMobInitParameters: AdMobInitParameters): Boolean {
        if (!loaded) {
            loaded = true
        }
        return true
    }

    /**
     * After this, getBannerView returns null and isBannerReady returns false until a new inflate
     * action sets adView again.
     */
    override fun showBanner(adMobInitParameters: AdMobInitParameters?) {
        adView?.destroy()
        adView = null
    }


    override fun bindBanner(adMobInitParameters: AdMobInitParameters) {
        // Video assets in the loaded ad start muted.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        // Declared lateinit before it is assigned so that the forNativeAd lambda can read the
        // loader it belongs to; the lambda runs only after loadAds, by which point the variable is
        // assigned.
        lateinit var adLoader: AdLoader
        adLoader = AdLoader.Builder(context, adMobInitParameters.adUnitId)
            .forNativeAd { nativeAd ->
                // Inflate only when a factory is present and the loader has finished loading.
                if (adFactory != null) {
                    if (!adLoader.isLoading) {
                        // The inflate action touches views, so it is handed to
                        // MainThreadDispatcher as a () -> Unit instead of running inside the SDK
                        // callback.
                        MainThreadDispatcher.post(
                            NativeAdInflateAction(
                                this,
                                nativeAd
                            )
                        )
                    }
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    // Reading presenter here throws UninitializedPropertyAccessException if
                    // setPresenter was never called.
                    presenter.onBannerError(p0.code)
                }

                // Nothing is reported on success here; the presenter hears about a loaded ad only
                // from the inflate action, once the view exists.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                }
            })
            .withNativeAdOptions(adOptions)
            .build()

        // Requests exactly one ad, tagged with the given request agent string.
        adLoader.loadAds(AdRequest.Builder().setRequestAgent("adcompanion2").build(), 1)
    }

    /**
     * Replaced by each inflate action and cleared by showBanner.
     */
    var adView: NativeAdView? = null
    /**
     * Kept so that the previous ad can be destroyed when a newer one replaces it.
     */
    private var currentNativeAd: NativeAd? = null
    private lateinit var presenter: BannerContract.BannerPresenter

    override fun setPresenter(presenter: BannerContract.BannerPresenter) {
        this.presenter = presenter
    }


    // Builds the native ad view, binds the ad to it and notifies the presenter.
    class NativeAdInflateAction(
        private val controller: AdMobNativeController,
        private val nativeAd: NativeAd
    ) : () -> Unit {
        override fun invoke() {
            inflateAndBind()
        }

        fun inflateAndBind() {
            // This !! depends on the non-null factory check in forNativeAd, which is the only
            // place this action is posted.
            val adFactory = controller.adFactory!!
            val nativeAdViewer = adFactory.createNativeAdViewBundle(controller.context)
            val adView = NativeAdView(controller.context)

            // The factory's container becomes the child of the NativeAdView before its views are
            // registered as assets.
            adView.addView(nativeAdViewer.nativeViewContainer)
            controller.bindViewsWith(adView, nativeAd, nativeAdViewer)
            controller.bindMediaWith(adView, nativeAd, nativeAdViewer, adFactory)

            // Called after every asset view is registered, so that the SDK sees the complete view
            // set.
            adView.setNativeAd(nativeAd)
            // The old view and old ad are destroyed before the references are replaced. On the
            // first ad both are null, so the safe calls do nothing.
            controller.adView?.destroy()
            controller.currentNativeAd?.destroy()
            controller.currentNativeAd = nativeAd
            controller.adView = adView
            // Called last, so the presenter's getBannerView call already returns the new view.
            controller.presenter.onBannerLoadRequested()
        }
    }


    private fun bindViewsWith(
        adView: NativeAdView,
        nativeAd: NativeAd,
        nativeAdViewer: NativeAdViewBundle
    ) {
        nativeAdViewer.titleView.text = nativeAd.headline

        // A null or empty call-to-action hides the button, and a non-empty one shows it with that
        // text.
        if (nativeAd.callToAction?.isNotEmpty() == true) {
            nativeAdViewer.callToActionView.visibility = View.VISIBLE
            nativeAdViewer.callToActionView.text = nativeAd.callToAction
        } else {
            nativeAdViewer.callToActionView.visibility = View.GONE
        }

        // The rating is handled only when the body is present; if the body is empty, the rating
        // view's visibility is left as it was.
        if (nativeAd.body?.isNotEmpty() == true) {
            nativeAdViewer.descriptionView?.visibility = View.VISIBLE
            nativeAdViewer.descriptionView?.text = nativeAd.body

            // A rating of 0.0 counts as absent. For example, 4.5 is shown as 4.5f on a read-only
            // rating bar.
            if (nativeAd.starRating != null && nativeAd.starRating != 0.0) {
                nativeAdViewer.ratingView?.visibility = View.VISIBLE
                nativeAdViewer.ratingView?.setIsIndicator(true)
                nativeAdViewer.ratingView?.rating = nativeAd.starRating?.toFloat() ?: 5f
            } else {
                nativeAdViewer.ratingView?.visibility = View.GONE
            }
        } else {
            nativeAdViewer.descriptionView?.visibility = View.GONE
        }

        // Registers each bundle view as its matching asset view on the NativeAdView; the optional
        // ones may be null.
        adView.headlineView = nativeAdViewer.titleView
        adView.bodyView = nativeAdViewer.descriptionView
        adView.callToActionView = nativeAdViewer.callToActionView
        adView.starRatingView = nativeAdViewer.ratingView
        adView.iconView = nativeAdViewer.iconContainer
    }


    private fun bindMediaWith(
        nativeAdView: NativeAdView,
        nativeAd: NativeAd,
        nativeAdViewer: NativeAdViewBundle,
        adFactory: NativeAdFactory
    ) {
        val mediaView: MediaView

        // The bundle's imagePriority decides whether the icon, the media view or both are used.
        when (nativeAdViewer.nativeAdViewOptions.imagePriority) {
            // Loads the icon through the factory and also adds a media view. With no icon, the
            // safe call makes the passed string "null".
            ImagePriority.ALL -> {
                adFactory.loadPicture(
                    nativeAdViewer.iconContainer,
                    nativeAd.icon?.uri.toString()
                )
                nativeAdView.iconView = nativeAdViewer.iconContainer
                // A new MediaView is created on each bind and added to the container if the bundle
                // provides one.
                mediaView = MediaView(context)
                nativeAdViewer.mediaViewContainer?.addView(mediaView)
                nativeAdView.mediaView = mediaView
            }
            ImagePriority.MEDIA -> {
                // && binds tighter than ||, so the media view is used when there is any image or
                // any video content. For example, 0 images with video gives media, and 0 images
                // without video gives the icon.
                if (nativeAd.images.size > 0
                    || nativeAd.mediaContent != null
                    && nativeAd.mediaContent!!.hasVideoContent()
                ) {
                    mediaView = MediaView(context)
                    nativeAdViewer.mediaViewContainer?.addView(mediaView)
                    nativeAdView.mediaView = mediaView
                } else {
                    if (nativeAd.icon != null) {
                        adFactory.loadPicture(
                            nativeAdViewer.iconContainer,
                            nativeAd.icon?.uri.toString()
                        )
                    } else {
                        adFactory.loadPicture(
                            nativeAdViewer.iconContainer,
                            nativeAd.icon?.uri.toString()
                        )
                    }
                    // When there is no media, the icon container is registered as the icon asset.
                    nativeAdView.iconView = nativeAdViewer.iconContainer
                }
            }
            ImagePriority.ICON -> {
                // A non-null icon URI selects the icon; otherwise the media view is used instead.
                if (nativeAd.icon?.uri != null) {
                    if (nativeAd.icon != null) {
                        adFactory.loadPicture(
                            nativeAdViewer.iconContainer,
                            nativeAd.icon?.uri.toString()
                        )
                    } else {
                        adFactory.loadPicture(
                            nativeAdViewer.iconContainer,
                            nativeAd.icon?.uri.toString()
                        )
                    }
                    nativeAdView.iconView = nativeAdViewer.iconContainer
                } else {
                    // Media fallback for ICON priority when the ad supplies no icon URI.
                    mediaView = MediaView(context)
                    nativeAdViewer.mediaViewContainer?.addView(mediaView)
                    nativeAdView.mediaView = mediaView
                }
            }
        }
    }
}
