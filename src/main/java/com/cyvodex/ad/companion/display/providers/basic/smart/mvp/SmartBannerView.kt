/*
 * Shows a Smart display banner for one zone inside a given container, acting both as the view side
 * of a presenter contract and as an Expandable. load builds the SASBannerView, its
 * ExpandableDelegate and a VisibilityTracker once, registers with the ExpandController, then
 * attaches a fresh listener and starts a request. That listener resizes the view and forwards
 * load, error and visibility events to the presenter. show tears all of this down and clears the
 * initialized flag, so the next load rebuilds it, and the old view is handed to a shared
 * background HandlerThread. setPresenter must run before load, because the listeners, URL handling
 * and size calculation all read the presenter.
 */
package com.cyvodex.ad.companion.display.providers.basic.smart.mvp

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.AdPlacementType
import com.cyvodex.ad.BannerSizes
import com.cyvodex.ad.BannerTypeResolver
import com.cyvodex.ad.BannerViewFactory
import com.cyvodex.ad.ExpandableDelegate
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.ScaleCalculator
import com.cyvodex.ad.VisibilityListener
import com.cyvodex.ad.VisibilityTracker
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.AdCompanionCallback
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.expand.ExpandInfo
import com.cyvodex.ad.companion.display.expand.Expandable
import com.cyvodex.ad.companion.display.providers.basic.smart.CalculatedBannerSize
import com.cyvodex.ad.companion.display.providers.basic.smart.SmartInitParameters
import com.cyvodex.ad.companion.display.providers.basic.smart.SmartLoadingParameters
import com.cyvodex.ad.companion.display.providers.basic.smart.createSASAdPlacement
import com.cyvodex.ad.companion.display.providers.basic.smart.toLogInfo
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASBannerView

/**
 * expandController is optional; when it is null, registration and size-change notices are skipped,
 * and the banner gets a null expand parent container.
 */
internal class SmartBannerView(
    private val zone: Zone,
    private val container: ViewGroup,
    private val activity: Activity,
    private val masterSlaveController: MasterSlaveController,
    private val expandController: ExpandController? = null,
) : SmartPresenterContract.SmartPresenterView, Expandable {
    /**
     * lateinit, so any read before setPresenter throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SmartPresenterContract.Presenter
    private var bannerView: SASBannerView? = null
    private var visibilityTracker: VisibilityTracker? = null
    /**
     * True from the first load until the next show; the load and failure callbacks do nothing
     * while it is false.
     */
    private var initialized: Boolean = false
    /**
     * Whether a slave slot is held; the placement is built with the value left by the previous
     * load, because requestSlave only runs after it.
     */
    private var masterSlaveActive: Boolean = false
    private var pageId: String? = null

    private var expandableDelegate: ExpandableDelegate? = null

    /**
     * Starts as UNKNOWN and is replaced by calculateBannerSize on each successful load.
     */
    override val bannerType: BannerType get() = _bannerType
    private var _bannerType: BannerType = BannerType.UNKNOWN

    /**
     * Creates the SASBannerView used by this banner; URLs opened by the ad are first offered
     * to the companion callbacks.
     */
    private val bannerViewFactory: BannerViewFactory = object : BannerViewFactory {
        override fun createBannerView(context: Context, smartBannerView: SmartBannerView): SASBannerView =
            object : SASBannerView(context) {

                // Set on state 3; the next state 1 notifies the banner listener.
                private var shouldStartTimer = false

                // The companion callback sees every URL first. If it declines and handleUrl
                // returns false, the superclass D1 runs and any exception is printed and
                // swallowed. If handleUrl takes a non-null URL, the presenter gets onAdFailed.
                override fun D1(url: String?) {
                    if (!AdCompanion.getAdCompanionCallback().onUrlIntercepted(url)) {
                        if (url != null && !AdCompanionCallback.handleUrl(this.context, url, AdPlacementType.SMART, smartBannerView.zone)) {
                            try {
                                super.D1(url)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (url != null) {
                            smartBannerView.presenter.onAdFailed()
                        }
                    }
                }

                // super runs for every status first; statuses other than 1 and 3 change nothing
                // here, and the listener's h marks the delegate's banner as not visible.
                override fun O0(viewShowStatus: Int) {
                    super.O0(viewShowStatus)
                    when (viewShowStatus) {
                        1 -> {
                            if (shouldStartTimer) {
                                shouldStartTimer = false
                                bannerListener?.h(this)
                            }
                        }

                        3 -> {
                            shouldStartTimer = true
                        }
                    }
                }
            }
    }

    override val adView: View? get() = bannerView

    /**
     * A null banner counts as height 0, so this is false until load has run and layout has given
     * the view a positive height.
     */
    override val isVisible: Boolean
        get() = initialized && (bannerView?.height ?: 0) > 0

    override fun getExpandInfo(): ExpandInfo? = expandableDelegate?.getExpandInfo()

    /**
     * Falls back to COLLAPSED when no delegate exists yet.
     */
    override fun getExpandState(): Expandable.EXPAND_STATE = expandableDelegate?.getExpandState() ?: Expandable.EXPAND_STATE.COLLAPSED

    override val expandableView: View? get() = expandController?.getExpandParentContainer()

    override val isExpandSupported: Boolean get() = expandableDelegate?.isExpandSupported ?: false

    override fun setPresenter(presenter: SmartPresenterContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Tears the banner down: releases a held slave slot, destroys expandable state, posts the old
     * view for destruction and drops the listener and reference. The view is captured in a local
     * before bannerView is nulled so the posted task still reaches it. Exceptions are swallowed so
     * the tracker release and flag reset always run.
     */
    override fun show() {
        if (masterSlaveActive) {
            masterSlaveController.releaseSlave()
            masterSlaveActive = false
        }
        try {
            destroyExpandable()
            val view = bannerView
            mHandler.post { destroyBannerView(view) }
            bannerView?.setBannerListener(null)
            bannerView = null
        } catch (_: Exception) {
        }

        visibilityTracker?.release()
        initialized = false
    }

    /**
     * Every step is null-checked, so before load only the controller unregistration has any
     * effect.
     */
    override fun destroyExpandable() {
        bannerView?.s0()
        expandController?.unregister(this)
        expandableDelegate?.destroyExpandable()
    }

    /**
     * When B() is 0, scaling always applies; otherwise checkScale decides from the format, b() and
     * the config's force flags, which are passed as null when smartConfig is null.
     */
    private fun shouldApplyScale(adFormat: AdFormat, sasAdElement: SASAdElement, smartConfig: SmartConfig?): Boolean {
        return if (sasAdElement.B() != 0) {
            BannerSizes.checkScale(adFormat, sasAdElement.b(), smartConfig?.adForceScale, smartConfig?.forceNoScale)
        } else {
            true
        }
    }

    /**
     * Fills the parent's width and wraps content until onBannerAdLoaded replaces both with the
     * computed sizes.
     */
    private fun createBannerView(smartBannerView: SmartBannerView): SASBannerView {
        val bannerView = bannerViewFactory.createBannerView(activity, smartBannerView)
        bannerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bannerView.setExpandParentContainer(expandController?.getExpandParentContainer())
        return bannerView
    }

    /**
     * Does nothing when the zone has no ATL background colour; otherwise P1 gets an empty first
     * argument and a list of the command name and the colour.
     */
    private fun applyAtlBackgroundColor() {
        AdCompanion.getAtlBackgroundColor(zone)?.let {
            bannerView?.P1("", listOf("changeATLBackgroundColor", it))
        }
    }

    /**
     * Also sets _bannerType as a side effect. On the scaled path the container width is multiplied
     * by the ScaleCalculator result and truncated, e.g. 1080 px × 0.9 gives finalWidth 972, which
     * feeds calculateScaledSize with C(), B() and the screen density. Otherwise
     * calculateDefaultSize works from the format, C(), B() and density alone.
     */
    private fun calculateBannerSize(element: SASAdElement, smartConfig: SmartConfig?): CalculatedBannerSize {
        val tempScale = activity.resources.displayMetrics.density
        _bannerType = BannerTypeResolver.resolve(presenter.adType.format, element.B())

        return if (shouldApplyScale(presenter.adType.format, element, smartConfig)) {
            val preferredAdWidth = ScaleCalculator.calculate(container.width, zone, _bannerType)
            val finalWidth = (container.width * preferredAdWidth).toInt()
            // bannerView!! needs a view to be set; this runs only from the load callback, which is
            // guarded by initialized.
            val sizes =
                if (AdCompanion.isTablet(bannerView!!.context)) {
                    BannerSizes.calculateScaledSize(
                        element.C(),
                        element.B(),
                        tempScale,
                        finalWidth,
                    )
                } else {
                    BannerSizes.calculateScaledSize(
                        element.C(),
                        element.B(),
                        tempScale,
                        finalWidth,
                    )
                }
            sizes
        } else {
            val sizes =
                BannerSizes.calculateDefaultSize(
                    presenter.adType.format,
                    element.C(),
                    element.B(),
                    tempScale,
                )
            sizes
        }
    }

    private fun buildDebugInfo(adElement: SASAdElement?) = StringBuilder().apply {
        adElement?.let {
            append("debugInfo:${it.s()};")
            append("extraParameters:${it.b()};")
            append("portraitWidth:${it.C()};")
            append("portraitHeight:${it.B()};")
            append("baseUrl:${it.k()};")
            append("clickUrl:${it.n()};")
        }
    }.toString()

    /**
     * A new listener is built on each load so that it captures that request's config and placement
     * id.
     */
    private fun createBannerListener(smartConfig: SmartConfig?, placementId: String) = object : SASBannerView.BannerListener {

        override fun a(bannerViewCore: SASBannerView) {
        }

        override fun b(bannerViewCore: SASBannerView) {
        }

        override fun onBannerAdVideoEvent(bannerViewCore: SASBannerView, i: Int) {
        }

        override fun d(bannerViewCore: SASBannerView) {
        }

        // Failures that arrive after show has reset initialized are dropped.
        override fun onBannerAdFailedToLoad(bannerViewCore: SASBannerView, exception: Exception) {
            if (initialized) {
                presenter.onError(exception, placementId)
            }
        }

        // Sizes the view first, then reports the event with the element's ad size, starts
        // visibility tracking and finally applies the ATL colour. forceLayout only marks the view,
        // so the new params apply on the next layout pass.
        override fun onBannerAdLoaded(bannerViewCore: SASBannerView, adElement: SASAdElement) {
            if (initialized) {
                val bannerSize = calculateBannerSize(adElement, smartConfig)
                bannerView?.layoutParams?.width = bannerSize.bannerLayoutWidth
                bannerView?.layoutParams?.height = bannerSize.bannerLayoutHeight
                bannerView?.forceLayout()

                presenter.reportEvent(
                    adElement.toLogInfo(),
                    placementId,
                    BannerSizes.getAdSize(adElement),
                )

                visibilityTracker?.startTracking()

                applyAtlBackgroundColor()
            }
        }

        // g and h both tell the expand controller that the size may have changed; they differ only
        // in the visibility passed to the delegate.
        override fun g(bannerViewCore: SASBannerView) {
            expandController?.onBannerSizeMayChanged(this@SmartBannerView)
            expandableDelegate?.setBannerVisible(true)
        }

        override fun h(bannerViewCore: SASBannerView) {
            expandController?.onBannerSizeMayChanged(this@SmartBannerView)
            expandableDelegate?.setBannerVisible(false)
        }
    }

    /**
     * Always returns true. The view, delegate and tracker are built only when initialized is
     * false, which is before the first load or after show; later calls reuse them and only
     * register, swap the listener and request again.
     */
    override fun load(
        smartInitParameters: SmartInitParameters,
        smartLoadingParameters: SmartLoadingParameters,
    ): Boolean {
        if (!initialized) {
            val instance = createBannerView(this)
            instance.setRefreshInterval(smartLoadingParameters.refreshInterval)

            expandableDelegate = ExpandableDelegate(instance, expandController, zone)

            val tracker = VisibilityTracker(
                smartLoadingParameters.visibilityRules ?: VisibilityTracker.defaultRules(),
                object : VisibilityListener {
                    override fun onVisibilityChanged(isViewVisible: Boolean) {
                        presenter.onVisibilityChanged(isViewVisible)
                    }
                },
            )
            tracker.attach(instance, activity)
            visibilityTracker = tracker

            bannerView = instance

            instance.setRefreshInterval(smartLoadingParameters.refreshInterval)
            initialized = true
        }

        // Runs on every call, so repeat loads register again.
        expandController?.register(this)

        val adElement = smartInitParameters.createSASAdPlacement(
            smartLoadingParameters,
            masterSlaveActive,
            AdCompanion.getGlobalTargetingParameters(),
        )

        // A null placement id from c() becomes an empty string.
        bannerView?.setBannerListener(createBannerListener(smartLoadingParameters.smartConfig, adElement.c() ?: ""))

        masterSlaveActive = masterSlaveController.requestSlave()
        pageId = smartLoadingParameters.pageId
        // Runs last, after the listener, slave flag and pageId are set, so callbacks from this
        // request see the new listener.
        bannerView?.s1(adElement)

        return true
    }

    override fun requestCollapse(callerName: String) {
        expandableDelegate?.requestCollapse(callerName)
    }

    override fun requestExpand(callerName: String) {
        expandableDelegate?.requestExpand(callerName)
    }

    companion object {
        /**
         * One thread is started when the companion object is first used and is shared by every
         * instance; nothing in this class stops it.
         */
        private val mHandlerThread = HandlerThread("smartThread").apply { start() }
        private val mHandler = Handler(mHandlerThread.looper)

        fun getHandler(): Handler = mHandler

        /**
         * Runs on the handler thread, on the view that show captured before clearing the field.
         */
        private fun destroyBannerView(bannerView: SASBannerView?) {
            bannerView?.C1()
        }
    }
}
