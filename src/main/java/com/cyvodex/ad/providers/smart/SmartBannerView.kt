/*
 * Hosts a Smart banner in a container and ties together loading, sizing, visibility tracking,
 * timed refresh and expand/collapse. The first loadAd builds the banner web view, its helpers and
 * an AdVisibilityTracker; later loads only build a new placement and a new listener. The
 * listener's success callback sizes the layout, reports revenue and starts tracking. When the
 * tracker reports the ad shown, it sends any pending expand info, runs a deferred resize and
 * schedules the refresh timer. Messages from the web content are routed by prefix to the ATL
 * handler or the SmartBannerExpandable helper. setPresenter must run before loadAd, because
 * presenter is lateinit and loadAd passes it to the helpers it creates.
 */
package com.cyvodex.ad.providers.smart

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.AdVisibilityTracker
import com.cyvodex.ad.AdSizeResolver
import com.cyvodex.ad.BannerSizeCalculator
import com.cyvodex.ad.BannerTypeResolver
import com.cyvodex.ad.BannerViewFactory
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.RefreshTimer
import com.smartadserver.android.library.model.SASAdPlacement as SmartAdPlacement
import kotlinx.coroutines.flow.StateFlow
import com.cyvodex.ad.VisibilityListener
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.expand.ExpandInfo
import com.cyvodex.ad.companion.display.expand.Expandable
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.d
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

/**
 * Implements both the provider's AdView contract and Expandable. The constructor's
 * expandController may be null and can be replaced later through bindExpandController.
 */
internal class SmartBannerView(
    internal val zone: Zone,
    private val containerProvider: () -> ViewGroup?,
    private val activity: Activity,
    private val masterSlaveController: MasterSlaveController,
    private var expandController: ExpandController? = null
) : SmartAdContract.AdView, Expandable {

    /**
     * One HandlerThread and Handler are shared by every instance. The thread starts when the
     * companion is first initialized and is not quit in this class, so teardown posts from all
     * banners run one after another on it.
     */
    companion object SmartBannerCompanion {
        private val handlerThread: HandlerThread = HandlerThread("smartThread")
        private val handler: Handler

        init {
            handlerThread.start()
            handler = Handler(handlerThread.looper)
        }

        fun getSharedHandler(): Handler = handler

        // Destroys the banner view; posted to the shared smartThread
        private fun destroyView(view: d?) {
            view?.C1()
        }
    }

    /**
     * Assigned only through setPresenter. It is read by listeners and by SmartBannerWebView.
     */
    internal lateinit var presenter: SmartAdContract.Presenter
        private set
    private var bannerView: d? = null
    /**
     * True from the first loadAd until onResume. Listener callbacks ignore results while it is
     * false.
     */
    private var initialized = false
    /**
     * loadAd reads this before updating it, so each placement is built with the requestSlave
     * result from the previous load.
     */
    private var masterSlaveActive = false
    private var pageId: String? = null
    private var expandHelper: SmartBannerExpandable? = null
    private var infoReporter: SmartAtlClickHandler? = null
    private var adPlacement: SmartAdPlacement? = null
    private var adElement: SASAdElement? = null
    private var visibilityController: AdVisibilityTracker? = null
    /**
     * Set by calculateBannerSize when the container is missing or has zero height, and cleared by
     * resizeIfNeeded after a size is applied.
     */
    private var needsResize = false
    /**
     * Keeps the last "canExpand" message so sendPendingExpand can replay it to a newly bound
     * expand helper.
     */
    private var canExpandMessage: String? = null
    private var pendingExpand = false
    private var adShown = false
    private var bannerType: BannerType = BannerType.UNKNOWN
    /**
     * Each banner gets its own BooleanRef, which SmartBannerWebView keeps across its O0 calls.
     * This view is passed as both owner and smartBanner.
     */
    private val bannerFactory: BannerViewFactory = object : BannerViewFactory {
        override fun createBanner(context: Context, view: SmartBannerView): d {
            val isExpanded = Ref.BooleanRef()
            return SmartBannerWebView(context, this@SmartBannerView, view, isExpanded)
        }
    }

    private val refreshTimer: RefreshTimer = createRefreshTimer()

    /**
     * On each tick the stored placement is handed back to the banner only while isExpandable is
     * true. Once it is false, the task cancels the timer instead.
     */
    private fun createRefreshTimer(): RefreshTimer {
        val timer = RefreshTimer()
        timer.setTask {
            if (isExpandable()) {
                attachPlacement()
            } else {
                timer.cancel()
            }
        }
        return timer
    }

    /**
     * Prefixes are checked in order, and a message matching none is dropped. A "canExpand" message
     * is stored before it is handed to the helper, so it can be resent after a rebind.
     */
    private fun handleMessage(message: String) {
        if (message.startsWith("atlCode:")) {
            infoReporter?.handleAtlMessage(message)
        } else if (message.startsWith("canExpand")) {
            canExpandMessage = message
            expandHelper?.createExpandInfo(message)
        } else if (message.startsWith("collapsed")) {
            expandHelper?.responseCollapse()
        } else if (message.startsWith("expanded")) {
            expandHelper?.responseExpand()
        }
    }

    /**
     * When element.A() is zero, no check is made and scaling is allowed. Otherwise
     * BannerSizeCalculator decides from the format, element.a() and the config's two scale flags;
     * a null config passes nulls for both flags.
     */
    private fun shouldScale(format: AdFormat, element: SASAdElement, config: SmartConfig?): Boolean {
        if (element.A() != 0) {
            return BannerSizeCalculator.matchesAdFormat(format, element.a(), config?.AdForceScale, config?.ForceNoScale)
        }
        return true
    }

    /**
     * Does nothing unless both a placement from loadAd and a live banner exist, so refresh ticks
     * after onResume has cleared bannerView have no effect.
     */
    private fun attachPlacement() {
        val placement = adPlacement ?: return
        val smartBanner = bannerView ?: return
        smartBanner.s1(placement)
    }

    /**
     * pendingExpand is cleared only when a helper actually received the message. With no helper
     * the flag stays set for a later attempt.
     */
    private fun sendPendingExpand() {
        val message = canExpandMessage
        if (pendingExpand && message != null) {
            expandHelper?.let {
                it.createExpandInfo(message)
                pendingExpand = false
            }
        }
    }

    /**
     * The MATCH_PARENT width and WRAP_CONTENT height last until applyLayoutSize writes calculated
     * pixel sizes over them.
     */
    private fun createBannerView(view: SmartBannerView): d {
        return bannerFactory.createBanner(activity, view).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setExpandParentContainer(expandController?.expandParentContainer)
        }
    }

    /**
     * Skips the call when no background color is configured for the zone.
     */
    private fun changeAtlBackground() {
        AdCompanion.getBackgroundColorForZone(zone)?.let {
            bannerView?.Q1("", listOf("changeATLBackgroundColor", it))
        }
    }

    /**
     * True only when isExpanded reports an initialized banner with positive height and the helper
     * is not EXPANDED. A null helper counts as not EXPANDED.
     */
    private fun isExpandable(): Boolean {
        if (isExpanded() && expandHelper?.expandState != Expandable.ExpandState.EXPANDED) {
            return true
        }
        return false
    }

    /**
     * Re-points the banner only when the containers differ. With no controller, the banner
     * receives null.
     */
    private fun syncExpandParent() {
        if (bannerView?.expandParentContainer != expandController?.expandParentContainer) {
            bannerView?.setExpandParentContainer(expandController?.expandParentContainer ?: null)
        }
    }

    /**
     * Unregisters from the previous controller first. Without a banner, the new controller is only
     * stored, and loadAd registers with it later. pendingExpand is set so the stored canExpand
     * message reaches the new helper: at once if the ad is already shown, otherwise from
     * onAdShown.
     */
    override fun bindExpandController(expandController: ExpandController) {
        this.expandController?.unregister(this)
        this.expandController = expandController
        val smartBanner = bannerView ?: return
        // destroyExpandable makes the same call before it unregisters; here it runs before the old
        // helper is replaced.
        smartBanner.s0()
        expandHelper = SmartBannerExpandable(smartBanner, expandController, zone)
        smartBanner.setExpandParentContainer(expandController.expandParentContainer)
        expandController.register(this)
        pendingExpand = true
        if (adShown) {
            sendPendingExpand()
        }
    }

    /**
     * Stops refresh and leaves the banner pointing at the controller's current container.
     */
    override fun detach() {
        refreshTimer.stop()
        syncExpandParent()
    }

    override fun getAdView(): View? {
        return bannerView
    }

    /**
     * Always returns true. The creation block runs only on the first call after construction or
     * after onResume.
     */
    override fun loadAd(smartInitParameters: SmartInitParameters, loadingParameters: SmartLoadingParameters): Boolean {
        if (!initialized) {
            val banner = createBannerView(this)
            expandHelper = SmartBannerExpandable(banner, expandController, zone)
            val onAtlCallback = SmartAtlClickHandler(presenter, banner, zone)
            infoReporter = onAtlCallback
            banner.setMessageHandler { message -> handleMessage(message) }
            // The default rules apply when the loading parameters carry none, and the same rules'
            // duration is used by the refresh schedule.
            val visibilityRules = loadingParameters.visibilityRules ?: AdVisibilityTracker.defaultRules
            val visibilityTracker = AdVisibilityTracker(visibilityRules, object : VisibilityListener {
                override fun onVisibilityInfo(visibilityInfo: VisibilityInfo) {
                    presenter.onVisibilityChanged(visibilityInfo)
                }

                // adShown is set before sendPendingExpand, so a later bindExpandController sends
                // at once. The resize relies on the adElement stored by the load callback. The
                // refresh interval is multiplied by 1000, and null uses 30, so 30000 is passed.
                override fun onAdShown() {
                    adShown = true
                    sendPendingExpand()
                    resizeIfNeeded(loadingParameters.smartConfig)
                    presenter.onInterstitialShown()
                    val interval = loadingParameters.refreshInterval
                    refreshTimer.schedule((interval ?: 30) * 1000L, visibilityRules.duration)
                }

                override fun onVisibilityMeasured(isAttached: Boolean) {
                    presenter.onAttachedChanged(isAttached)
                }
            })
            visibilityTracker.attachTo(banner, activity)
            visibilityController = visibilityTracker
            bannerView = banner
            initialized = true
        }
        // Runs on every load, including when the banner already existed.
        expandController?.register(this)
        val param = smartInitParameters.createSASAdPlacement(loadingParameters, masterSlaveActive,
            AdCompanion.getGlobalTargetingParameters())
        adPlacement = param
        val smartBanner = bannerView
        if (smartBanner != null) {
            // The listener is replaced on each load so its callbacks use this load's smartConfig
            // and placement id.
            smartBanner.setBannerListener(createBannerListener(loadingParameters.smartConfig, param.getPlacementId() ?: ""))
        }
        masterSlaveActive = masterSlaveController.requestSlave()
        pageId = loadingParameters.pageId
        bannerView?.s1(param)
        return true
    }

    override fun destroyExpandable() {
        bannerView?.s0()
        expandController?.unregister(this)
        expandHelper?.destroyExpandable()
    }

    /**
     * Tears the banner down. It releases the slave slot if held, destroys expand state, queues the
     * view's destruction on the shared thread, detaches its listener and drops the reference. It
     * then releases the tracker and timer and clears initialized, so the next loadAd rebuilds
     * everything.
     */
    override fun onResume() {
        if (masterSlaveActive) {
            masterSlaveController.releaseSlave()
            masterSlaveActive = false
        }

        try {
            destroyExpandable()
            val smartBanner = bannerView
            // The banner is captured in a local before bannerView is nulled, so the posted
            // runnable still receives this banner.
            getSharedHandler().post(Runnable { destroyView(smartBanner) })
            bannerView?.setBannerListener(null as d.e?)
            bannerView = null
        } catch (e2: Exception) {
        }
        // Runs outside the try, so the tracker and timer are released even when the teardown above
        // throws.
        visibilityController?.release()
        initialized = false
        refreshTimer.release()
    }

    override fun onPause() {
        refreshTimer.pause()
    }

    override val expandInfo: ExpandInfo? get() {
        return expandHelper?.expandInfo
    }

    /**
     * With no helper, a new COLLAPSED flow is returned on every read, so its collectors never see
     * later changes.
     */
    override val expandMutableState: StateFlow<Expandable.ExpandState> get() {
        return expandHelper?.expandMutableState ?: MutableStateFlow(Expandable.ExpandState.COLLAPSED)
    }

    override val expandState: Expandable.ExpandState get() {
        return expandHelper?.expandState ?: Expandable.ExpandState.COLLAPSED
    }

    override val expandableView: View? get() {
        return expandController?.expandParentContainer
    }

    override fun getBannerType(): BannerType {
        return bannerType
    }

    override val isExpandSupported: Boolean get() {
        return expandHelper?.isExpandSupported ?: false
    }

    /**
     * Each call updates bannerType and needsResize. When the container is measured and shouldScale
     * holds, the ad is fitted into resolveWidth's result times the container width, falling back
     * to screen width when that is zero; for example 0.5 × 1080 px gives 540. The height limit is
     * the container's for RECTANGLE and the screen height otherwise. Otherwise the size comes only
     * from the format, the element's dimensions and density.
     */
    private fun calculateBannerSize(element: SASAdElement, config: SmartConfig?): CalculatedBannerSize? {
        val density = activity.resources.displayMetrics.density
        val adFormat = presenter.getAdType().format
        val resolveType = BannerTypeResolver.resolve(format = adFormat, height = element.A())
        bannerType = resolveType
        // A missing or not yet measured container defers sizing until the banner becomes visible
        needsResize = containerProvider() == null || containerProvider()?.height == 0
        return if (!needsResize && shouldScale(adFormat, element, config)) {
            val group = containerProvider() ?: return null
            val view = containerProvider()
            val calculateWidth = AdSizeResolver.resolveWidth(width = view?.width ?: 0, zone = zone, adType = resolveType)
            val containerWidth = if (group.width > 0) {
                group.width
            } else {
                group.resources.displayMetrics.widthPixels
            }
            val containerHeight = if (group.height > 0) {
                if (adFormat == AdFormat.RECTANGLE) group.height else group.resources.displayMetrics.heightPixels
            } else group.resources.displayMetrics.heightPixels

            BannerSizeCalculator.calculateFittedSize(element.B(), element.A(), density, ((calculateWidth * containerWidth)).toInt(), containerHeight)
        } else {
            BannerSizeCalculator.calculateBannerSize(adFormat, element.B(), element.A(), density)
        }
    }

    /**
     * Callbacks b and a act only while initialized, so results arriving after onResume are
     * dropped.
     */
    private fun createBannerListener(smartConfig: SmartConfig?, pid: String): d.e {
        return object : d.e {
            override fun b(view: d, element: SASAdElement) {
                if (initialized) {
                    adElement = element
                    // A null size skips the layout change, revenue report, tracking start and
                    // background change.
                    val bannerSize = calculateBannerSize(element, smartConfig) ?: return
                    applyLayoutSize(bannerSize)
                    presenter.onRevenue(element.toLogInfo(),
                            pid, element.isDirectCampaign(),
                            element.getRevenue())
                    visibilityController?.startTracking()
                    changeAtlBackground()
                }
            }

            override fun a(view: d, exception: Exception) {
                if (initialized) {
                    presenter.onError(exception, pid)
                }
            }

            override fun c(view: d) {}

            /**
             * d and e both tell the controller the size may have changed; d marks the helper
             * visible and e hidden. SmartBannerWebView also calls e itself.
             */
            override fun d(view: d) {
                expandController?.onBannerSizeMayChanged(this@SmartBannerView)
                expandHelper?.switchVisibility(true)
            }

            override fun e(view: d) {
                expandController?.onBannerSizeMayChanged(this@SmartBannerView)
                expandHelper?.switchVisibility(false)
            }

            override fun f(view: d) {}

            override fun g(view: d, value: Int) {}

            override fun h(view: d) {}
        }
    }

    override fun requestCollapse(source: String, closeZone: Boolean) {
        expandHelper?.requestCollapse(source, closeZone)
    }

    override fun requestExpand(source: String) {
        expandHelper?.requestExpand(source)
    }

    private fun buildDebugInfo(element: SASAdElement?): String {
        val buffer = StringBuilder()
        if (element != null) {
            buffer.append("debugInfo:" + element.q() + ";")
            buffer.append("extraParameters:" + element.a() + ";")
            buffer.append("portraitWidth:" + element.B() + ";")
            buffer.append("portraitHeight:" + element.A() + ";")
            buffer.append("baseUrl:" + element.j() + ";")
            buffer.append("clickUrl:" + element.m() + ";")
        }
        return buffer.toString()
    }

    /**
     * Retries sizing deferred by calculateBannerSize, using the element kept from the load
     * callback. The flag is cleared only after a size is applied.
     */
    private fun resizeIfNeeded(config: SmartConfig?) {
        if (needsResize) {
            val element = adElement ?: return
            val bannerSize = calculateBannerSize(element, config) ?: return
            applyLayoutSize(bannerSize)
            needsResize = false
        }
    }

    private fun applyLayoutSize(size: CalculatedBannerSize) {
        bannerView?.layoutParams?.width = size.getBannerLayoutWidth()
        bannerView?.layoutParams?.height = size.getBannerLayoutHeight()
        // The posted runnable reads bannerView when it runs, so nothing is laid out if onResume
        // has cleared the reference by then.
        bannerView?.post(Runnable { bannerView?.requestLayout() })
    }

    override fun setPresenter(presenter: SmartAdContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * A null banner counts as height 0, so this is false until a loaded banner has been laid out
     * with positive height.
     */
    override fun isExpanded(): Boolean {
        if (initialized && bannerView?.height ?: 0 > 0) {
            return true
        }
        return false
    }
}
