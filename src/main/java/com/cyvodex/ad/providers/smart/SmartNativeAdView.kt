/*
 * Shows a Smart AdServer native ad in a view bundle built by NativeAdFactory and reports load
 * results, visibility, attach state, collapse and revenue to a SmartAdContract.Presenter. The
 * first loadAd call builds the placement, manager and visibility tracker; every call then
 * registers a fresh load listener and calls g() on the manager. On success the listener moves to
 * the main thread, fills a new bundle through bindNativeAd and tags the container with the ad
 * element, which ViewAttachListener reads back. The initialized flag is shared state: onResume
 * clears it and tears the view down, so results arriving afterwards are dropped, apart from the
 * missing-factory error.
 */
package com.cyvodex.ad.providers.smart

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cyvodex.ad.AdVisibilityTracker
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.VisibilityListener
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.ImagePriority
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.smartadserver.android.library.model.SASNativeAdElement
import com.smartadserver.android.library.model.a
import com.smartadserver.android.library.model.a.c
import kotlin.reflect.KFunction

class SmartNativeAdView(
    val activity: Activity,
    val nativeAdFactory: NativeAdFactory?
) : SmartAdContract.AdView {
    /**
     * Null until an ad has been bound on the main thread, and null again after onResume; getAdView
     * returns it.
     */
    private var containerView: View? = null
    private var visibilityTracker: AdVisibilityTracker? = null
    private var initialized: Boolean = false
    /**
     * Must be set through setPresenter before any tracker or load callback fires, or the lateinit
     * access throws.
     */
    lateinit var presenter: SmartAdContract.Presenter
        private set
    /**
     * Created on the first loadAd, so onResume checks isInitialized before calling i() on it.
     */
    private lateinit var manager: a
    /**
     * A single instance, so onResume can remove exactly the listener that was added to the
     * container.
     */
    private val attachListener = ViewAttachListener()

    override fun getBannerType(): BannerType =
        BannerType.UNKNOWN

    override fun isExpanded(): Boolean {
        // Elvis binds tighter than the comparison, so with no container the height counts as 0 and
        // 0 > 0 gives false.
        return initialized && containerView?.height ?: 0 > 0
    }

    override fun getAdView(): View? =
        containerView

    override fun loadAd(initParameter: SmartInitParameters, loadingParameter: SmartLoadingParameters): Boolean {
        // Computed on every call and captured by the listener, so each error or revenue report
        // carries the parameters of the load that produced it.
        val targetParameters = loadingParameter.buildTargetParameters()
        // Only the first call after construction or after onResume builds these objects; later
        // calls reuse them.
        if (!initialized) {
            val adPlacement = initParameter.createSASAdPlacement(loadingParameter, true, AdCompanion.getGlobalTargetingParameters())
            manager = a(activity, adPlacement)
            visibilityTracker = AdVisibilityTracker(
                loadingParameter.visibilityRules ?: AdVisibilityTracker.defaultRules,
                object : VisibilityListener {
                    override fun onVisibilityInfo(visibilityInfo: VisibilityInfo) {
                        presenter.onVisibilityChanged(visibilityInfo)
                    }

                    override fun onAdShown() {}

                    override fun onVisibilityMeasured(isAttached: Boolean) {
                        presenter.onAttachedChanged(isAttached)
                    }
                }
            )
            initialized = true
        }
        // The listener is registered before g() on every call, replacing the one from the previous
        // load.
        manager.j(createLoadListener(targetParameters))
        manager.g()

        // Always true; failures reach the presenter through the listener instead.
        return true
    }

    private fun createLoadListener(targetParameters: String): c {
        return object : c {
            override fun a(adElement: SASNativeAdElement) {
                // Reported on the callback's own thread, even if onResume has already cleared
                // initialized.
                if (nativeAdFactory == null) {
                    presenter.onError(null, targetParameters)
                    return
                }
                // View work is posted to the main thread, and initialized is checked again there
                // because onResume may run between posting and execution.
                MainThreadDispatcher.post {
                    if (initialized) {
                        val nativeAdBundle = nativeAdFactory.createNativeAdViewBundle(activity)
                        bindNativeAd(nativeAdBundle, adElement, nativeAdFactory::loadPicture)
                        containerView = nativeAdBundle.nativeViewContainer
                        // The tracker is attached only when a container exists, but it is started
                        // either way.
                        visibilityTracker?.let {
                            containerView?.let { view -> it.attachTo(view, activity) }
                            it.startTracking()
                        }
                        // ViewAttachListener reads this tag back to find the ad element for the
                        // attached view.
                        containerView?.setTag(R.id.viewId12, adElement)
                        containerView?.addOnAttachStateChangeListener(attachListener)
                        // Both callback arguments are ignored; any call reports a collapse.
                        adElement.k0 { _, _ ->
                            presenter.onCollapsed()
                        }
                        presenter.onRevenue(
                            null,
                            targetParameters, adElement.isDirectCampaign, adElement.getRevenue()
                        )
                    }
                }
            }

            /**
             * Errors that arrive after onResume are dropped.
             */
            override fun b(exception: Exception) {
                if (initialized) {
                    presenter.onError(exception, targetParameters)
                }
            }
        }
    }

    override fun onPause() {}

    /**
     * Clears initialized and releases manager state, tracker and container, so the next loadAd
     * rebuilds everything from scratch.
     */
    override fun onResume() {
        initialized = false
        if (::manager.isInitialized) {
            manager.i()
        }
        visibilityTracker?.release()
        containerView?.removeOnAttachStateChangeListener(attachListener)
        containerView = null
    }

    override fun detach() {}

    override fun setPresenter(presenter: SmartAdContract.Presenter) {
        this.presenter = presenter
    }

    override fun bindExpandController(expandController: ExpandController) {
        super.bindExpandController(expandController)
    }

    /**
     * Fills the bundle's views from the ad element, chooses which images to load by imagePriority,
     * and adds the element's own view to the media container.
     */
    private fun bindNativeAd(nativeAdViewBundle: NativeAdViewBundle, nativeAd: SASNativeAdElement, loadPicture: KFunction<Unit>) {
        nativeAdViewBundle.nativeViewContainer.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The icon stays hidden unless loadImage receives an icon URL.
        nativeAdViewBundle.iconContainer.visibility = View.INVISIBLE
        nativeAdViewBundle.providerViewContainer.removeAllViews()
        var mainImage : ImageView? = null
        // Without a media container, mainImage stays null and no main image can be loaded.
        nativeAdViewBundle.mediaViewContainer?.run {
            removeAllViews()
            mainImage = ImageView(activity).apply {
                this.adjustViewBounds = true
            }
            addView(mainImage, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Example: with ICON, a null x() and a URL from t(), the picture goes into mainImage
        // instead of the icon.
        when(nativeAdViewBundle.nativeAdViewOptions.imagePriority) {
            ImagePriority.ICON -> {
                // If x() is non-null but its b() is null, nothing is loaded and there is no
                // fallback to t().
                if (nativeAd.x() != null) {
                    nativeAd.x()?.b()?.let { url ->
                        loadImage(nativeAdViewBundle.iconContainer, url, loadPicture)
                    }
                } else {
                    nativeAd.t()?.b()?.let { url ->
                        mainImage?.let {
                            loadImage(it, url, loadPicture)
                        }
                    }
                }
            }
            ImagePriority.MEDIA -> {
                // Without a media container this falls back to the icon, even when t() has a URL.
                if (nativeAd.t() != null && mainImage != null) {
                    nativeAd.t()?.b()?.let { url ->
                        mainImage?.let {
                            loadImage(it, url, loadPicture)
                        }
                    }
                } else {
                    nativeAd.x()?.b()?.let { url ->
                        loadImage(nativeAdViewBundle.iconContainer, url, loadPicture)
                    }
                }
            }
            ImagePriority.ALL -> {
                nativeAd.t()?.b()?.let { url ->
                    mainImage?.let {
                        loadImage(it, url, loadPicture)
                    }
                }
                nativeAd.x()?.b()?.let { url ->
                    loadImage(nativeAdViewBundle.iconContainer, url, loadPicture)
                }
            }
            else -> {}
        }

        nativeAdViewBundle.titleView.text = nativeAd.K()
        // A null or empty value hides the button rather than showing a blank label.
        if (nativeAd.p() == null || nativeAd.p().isEmpty()) {
            nativeAdViewBundle.callToActionView.visibility = View.GONE
        } else {
            nativeAdViewBundle.callToActionView.text = nativeAd.p()
            nativeAdViewBundle.callToActionView.visibility = View.VISIBLE
        }
        if (nativeAd.J() == null || nativeAd.J().isEmpty()) {
            nativeAdViewBundle.descriptionView?.visibility = View.GONE
        } else {
            nativeAdViewBundle.descriptionView?.visibility = View.VISIBLE
            nativeAdViewBundle.descriptionView?.text = nativeAd.J()
        }
        // A rating of 0 or below hides the bar; otherwise the bar is display only.
        if (nativeAd.H() <= 0.0f) {
            nativeAdViewBundle.ratingView?.visibility = View.GONE
        } else {
            nativeAdViewBundle.ratingView?.visibility = View.VISIBLE
            nativeAdViewBundle.ratingView?.setIsIndicator(true)
            nativeAdViewBundle.ratingView?.rating = nativeAd.H()
        }
        // This view goes in at index 0, ahead of mainImage, sized from O0() and N0() of B(), each
        // falling back to 0.
        var r = nativeAdViewBundle.mediaViewContainer
        var v: View? = null
        if (r != null) {
            // Any exception while adding removes the half-added view, leaving the rest of the
            // binding in place.
            try {
                if (nativeAd.B() != null) {
                    v = com.smartadserver.android.library.ui.f(activity)
                    r.addView(
                        v,
                        0,
                        ViewGroup.LayoutParams(
                            nativeAd.B()?.O0() ?: 0,
                            nativeAd.B()?.N0() ?: 0,
                        )
                    )
                    v.setNativeAdElement(nativeAd)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (v != null) {
                    r.removeView(v)
                }
            }
        }
    }

    /**
     * Makes the target visible first, then calls the factory's loadPicture as a (View, String)
     * function.
     */
    private fun loadImage(imageView: View, iconUrl: String, loadImage: KFunction<Unit>) {
        imageView.visibility = View.VISIBLE
        (loadImage as (View, String) -> Unit)(imageView, iconUrl)
    }

    private inner class ViewAttachListener : View.OnAttachStateChangeListener {

        /**
         * Clickable ids from the factory are resolved inside the attached view; when none are
         * configured, or the list is empty, N() receives the whole view, otherwise O() also
         * receives the resolved views.
         */
        override fun onViewAttachedToWindow(v: View) {
            nativeAdFactory?.let { nativeAdFactory ->
                val ad: SASNativeAdElement? = v.getTag(R.id.viewId12) as? SASNativeAdElement
                val clickableIds = nativeAdFactory.getNativeAdClickableViewId()?.map {
                    v.findViewById<View>(it)
                }?.toTypedArray()
                if (clickableIds.isNullOrEmpty()) {
                    ad?.N(v)
                } else {
                    ad?.O(v, clickableIds)
                }
            }

        }

        /**
         * Hands the detached view to x0() on the tagged ad element, if the tag holds one.
         */
        override fun onViewDetachedFromWindow(v: View) {
            val ad: SASNativeAdElement? = v.getTag(R.id.viewId12) as? SASNativeAdElement
            ad?.x0(v)
        }

    }
}
