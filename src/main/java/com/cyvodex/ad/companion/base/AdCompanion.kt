/*
 * Acts as the process-wide entry point of the ad companion. setup or initialize stores the
 * application and builds the configuration from a configuration provider; once the configuration
 * fetch calls back, it starts ad provider initialization in the background and flips the
 * initialized flow to true. Global display locks are recorded in a DisplayLock and pushed to every
 * registered LockablePresenter, and a landscape lock follows configuration changes. Activity pause
 * and resume events feed a BackgroundTracker, which runs background-aware tasks such as the one
 * that stops logging. Most other members read the fetched configuration or forward analytics calls
 * unchanged, so setup must run before anything touches configuration, application or the consent
 * manager.
 */
package com.cyvodex.ad.companion.base

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyvodex.ad.AdAnalyticsLogger
import com.cyvodex.ad.AdDispatchers
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.AdItemReporter
import com.cyvodex.ad.AdLogger
import com.cyvodex.ad.BackgroundAwareTask
import com.cyvodex.ad.BackgroundPrefs
import com.cyvodex.ad.BackgroundTracker
import com.cyvodex.ad.ConfigurationSource
import com.cyvodex.ad.AdCompanionConsentManager
import com.cyvodex.ad.FirebaseConfigurationProvider
import com.cyvodex.ad.ScreenMode
import com.cyvodex.ad.ZoneNameNormalizer
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.analytics.AdCompanionLogger
import com.cyvodex.ad.companion.configuration.ConfigurationProvider
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.impl.AdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData
import com.cyvodex.ad.companion.configuration.utils.ZoneDetailsNotFoundException
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.GlobalLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.logging.AdLogFlusher
import com.cyvodex.ad.companion.util.KeyValueString
import com.cyvodex.ad.companion.util.isBigScreen
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Ad Companion.
 */
@Suppress("TooManyFunctions")
object AdCompanion : GlobalLock, AdCompanionLogger {

    /** Global tag used for all logs in companion */
    const val TAG = "ADC"

    /** Global tag used for expand state control in companion */
    const val TAG_EXPAND = "ADC_EXPAND"

    /**
     * Set by setup. overrideConfigurationValues writes through it, so calling that method before
     * setup throws because this lateinit property is still unassigned.
     */
    @get:Keep
    lateinit var configurationProvider: ConfigurationProvider

    /**
     * Assigned in setup and read by the landscape check, so disableAdvertsOnPhoneLandscape has to
     * be called after setup.
     */
    lateinit var application: Application

    /**
     * Stays false until setup sets it. setup reads it to decide whether to plant the Timber debug
     * tree.
     */
    @Keep
    var debug = false

    lateinit var adCompanionCallback: AdCompanionCallback

    /**
     * Built in setup from a ConfigurationSource and the same provider. Zone lookups, the revenue
     * fallback and isZoneEnabled all read it. isConfigurationSet can already report it as assigned
     * before the fetch has finished.
     */
    @get:Keep
    lateinit var configuration: IAdConfiguration

    lateinit var adCompanionConsentProvider: AdCompanionConsentManager

    @Keep
    private var globalTargetingParameters: List<KeyValueString>? = null

    /**
     * Created on the first setup only and kept across later calls. Until then, adding or removing
     * background tasks is silently ignored.
     */
    private lateinit var backgroundStateController: BackgroundTracker

    private var analyticsLogger: AdCompanionLogger? = null

    @Keep
    private var loggingEnabled = false

    private var defaultBackgroundColor: String? = null

    private val loggingController = AdLogFlusher

    /**
     * One shared instance, so registerDebugTree can tell by identity whether it is already
     * planted.
     */
    private val debugTree = Timber.DebugTree()

    /**
     * Starts false and is set to true only inside the fetchConfiguration callback. Nothing here
     * sets it back to false.
     */
    private val initializedFlow = MutableStateFlow(false)

    /**
     * Resolved on first access, so ProcessLifecycleOwner is read only when the first coroutine is
     * launched, not when the object is created.
     */
    private val coroutineScopeLazy: Lazy<LifecycleCoroutineScope> = lazy {
        ProcessLifecycleOwner.get().lifecycleScope
    }

    val lifecycleScope: LifecycleCoroutineScope
        get() = coroutineScopeLazy.value

    /**
     * A set, so registering the same presenter twice keeps one entry, and that presenter receives
     * each lock change once.
     */
    private var registeredPresenters = hashSetOf<LockablePresenter>()

    private var displayLock = DisplayLock()

    /**
     * Keys are normalized zone names, written by addBackgroundColorForZone and read by
     * getBackgroundColorForZone.
     */
    private var backgroundColors = hashMapOf<String, String>()

    @Keep
    private var smartBannersEnabled = true

    var screenMode: ScreenMode = ScreenMode.NO_FORCED

    private val analyticsDelegate = AdAnalyticsLogger()

    private fun createConfigurationProvider(): ConfigurationProvider =
        FirebaseConfigurationProvider(FirebaseRemoteConfig.getInstance())

    /**
     * Timber keeps every planted tree, so planting the same tree twice would print each message
     * twice. The forest check keeps it to one.
     */
    private fun registerDebugTree() {
        Timber.apply {
            if (forest().contains(debugTree).not()) {
                plant(debugTree)
            }
        }
    }

    private fun disableDebugLogging() {
        if (debug.not()) {
            Timber.uprootAll()
        }
    }

    private fun initializeProvidersAsync(
        context: Application,
        configuration: IAdConfiguration
    ) {
        // Runs on the background dispatcher inside the process lifecycle scope. An exception
        // thrown by this block or one of its async children goes to the handler below, which only
        // records it as non-fatal instead of leaving it to the default handler.
        lifecycleScope.launch(
            AdDispatchers.background() + object :
                AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    AdLogger.logNonFatal(exception)
                }
            }
        ) {
            // A null settings object or a null provider list ends the coroutine at once. An empty
            // list simply starts nothing.
            val providers = configuration.providersSettings?.providers ?: return@launch

            // map starts every async block before forEach awaits any of them, so providers
            // initialize concurrently, while the log lines come out in list order. For providers
            // A, B and C, all three start, then the loop waits for A, then B, then C.
            providers
                .map { adItemProvider ->
                    async {
                        // The second value is null when getProviderCore returns no core for the
                        // provider; in that case initialize is never called.
                        adItemProvider.providerName to
                                ProviderAvailabilityChecker.getProviderCore(adItemProvider)
                                    ?.initialize(context)
                    }
                }
                .forEach { adItemProvider ->
                    Timber.tag(TAG).d(
                        "provider ${adItemProvider.await().first}" +
                                " was initialized as soon as possible"
                    )

                }
        }
    }

    /**
     * Both flags are applied per presenter, lock before unlock; with both false nothing changes.
     * Shares the object monitor with the lock and registration methods, which call it while
     * already holding that monitor.
     */
    @Synchronized
    fun applyDisplayLocks(
        lockToDisable: Int,
        lock: Boolean = false,
        unlock: Boolean = false
    ) {
        registeredPresenters.forEach { presenter ->
            if (lock) {
                presenter.lockAdDisplay(lockToDisable)
            }
            if (unlock) {
                presenter.unlockAdDisplay(lockToDisable)
            }
        }
    }

    private fun applyOrientationLock(config: Configuration) {
        // 2 is the lock used for landscape orientation
        if (shouldLockLandscape(config)) {
            lockGlobalAdDisplay(2)
        } else {
            unlockGlobalAdDisplay(2)
        }
    }

    /**
     * Locks only when the is_tablet boolean resource reads false and the orientation is landscape.
     * Any other combination, including portrait or undefined orientation, unlocks lock 2.
     */
    private fun shouldLockLandscape(config: Configuration) =
        !isSmallScreenResource(application) &&
                config.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Returns the is_tablet boolean resource as resolved for the given context, so the value can
     * differ by resource qualifier.
     */
    fun isSmallScreenResource(context: Context) =
        context.resources.getBoolean(R.bool.is_tablet)

    fun isForcedSmallScreen() = screenMode === ScreenMode.FORCED_SMALL_SCREEN

    fun isForcedBigScreen() = screenMode === ScreenMode.FORCED_BIG_SCREEN

    /**
     * A non-null RevenueData that passes isValid is returned as is. A null or invalid one falls
     * back to the configuration's revenue for the ad type, which may itself be null.
     */
    fun resolveRevenueData(revenueData: RevenueData?, adType: AdType): RevenueData? =
        (revenueData?.takeIf { it.isValid() } ?: configuration.getProviderRevenue(adType))

    /**
     * Sets the color of the background area around AdView,
     * used to cover the area visible when short ad implementation is used.
     * it overrides [defaultBackgroundColor]
     *
     * @param zoneName The name of the zone for background adjustement
     * @param color color of the background that will be applied to cover empty area around adView
     */
    @Keep
    fun addBackgroundColorForZone(zoneName: String, color: String) {
        // The name is stored normalized, matching the lookup in getBackgroundColorForZone.
        backgroundColors[ZoneNameNormalizer.normalize(zoneName)] = color
    }

    /**
     * Null when the zone has no extras, when getZoneExtras caught a missing-details error, or when
     * the key is absent.
     */
    fun getZoneExtra(zoneName: String, extraName: String): Any? =
        getZoneExtras(zoneName)?.get(extraName)

    /**
     * Uses the same normalization as addBackgroundColorForZone, so the lookup key matches the
     * stored key. A zone without its own color gets the default color, and the result is null when
     * neither was set.
     */
    fun getBackgroundColorForZone(zone: Zone): String? =
        backgroundColors[ZoneNameNormalizer.normalize(zone.zoneName)] ?: defaultBackgroundColor

    /**
     * Disables adverts on phones in landscape position
     */
    @Keep
    fun disableAdvertsOnPhoneLandscape() {
        // The current configuration is applied once right away, because the callback below only
        // fires on later changes.
        val config = application.resources.configuration
        applyOrientationLock(config)
        // Each call registers another callback, and nothing here unregisters it, so the lock
        // follows every later rotation.
        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) =
                applyOrientationLock(newConfig)

            override fun onLowMemory() = Unit
        })
    }

    /**
     * Initializes ad companion
     * @param application application instance
     * @param debugMode mode of the plugin, if true, logs and other debug actions
     * are enabled. Do not enable them in real (Google Play candidate) builds
     * @param callback optional callback for companion
     * @param configurationProvider optional provider for configuration
     */
    @VisibleForTesting(otherwise = 2)
    fun setup(
        application: Application,
        debugMode: Boolean,
        configurationProvider: ConfigurationProvider = createConfigurationProvider(),
        callback: AdCompanionCallback = object : AdCompanionCallback() {}
    ) {
        // Fields are assigned before fetchConfiguration so that its callback, which reads
        // configuration, finds them already set.
        this.application = application
        this.debug = debugMode
        this.configurationProvider = configurationProvider
        analyticsLogger = AdAnalyticsLogger()
        this.configuration =
            AdConfiguration(
                ConfigurationSource(
                    application,
                    configurationProvider
                ),
                configurationProvider
            )
        adCompanionConsentProvider = AdCompanionConsentManager(application)

        // The block runs only when the fetch calls back. Providers and signal controllers are
        // started first, so observers of isInitialized see true only after both have been started.
        configuration.fetchConfiguration {
            initializeProvidersAsync(application, configuration)
            AdCompanionSignals.registerSignalControllers(application, configuration)
            initializedFlow.value = true
        }

        // Debug mode only adds the tree. A later setup with debug false does not remove a tree
        // that is already planted.
        if (debug) {
            registerDebugTree()
        }

        this.adCompanionCallback = callback

        // Guarded so that a repeated setup keeps the existing tracker and the tasks already added
        // to it.
        if (!::backgroundStateController.isInitialized) {
            backgroundStateController = BackgroundTracker(
                BackgroundPrefs(application)
            )
        }

        // Removing before adding keeps exactly one registration of the same callbacks object when
        // setup runs more than once.
        application.run {
            unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    @Keep
    fun getADCompanionVersion() = "3430100"

    /**
     * These getters and the setters below share the object monitor with the lock methods, so a
     * read never interleaves with a write of the same field.
     */
    @Keep
    @Synchronized
    fun getGlobalTargetingParameters() = globalTargetingParameters

    @Keep
    @Synchronized
    fun getLoggingEnabled() = loggingEnabled

    @Keep
    @Synchronized
    fun getSmartBannersEnabled() = smartBannersEnabled

    /**
     * Only ZoneDetailsNotFoundException is turned into null. Any other exception from getZone, or
     * an unset configuration, reaches the caller.
     */
    @Keep
    fun getZoneExtras(zoneName: String): Map<String, Any>? =
        try {
            configuration
                .getZone(zoneName)
                .zoneDetails
                .extras
        } catch (e: ZoneDetailsNotFoundException) {
            null
        }

    /**
     * Does nothing until setup has created the tracker.
     */
    fun addBackgroundTask(backgroundAwareTask: BackgroundAwareTask) {
        if (::backgroundStateController.isInitialized) {
            backgroundStateController.addTask(backgroundAwareTask)
        }
    }

    /**
     * The lock is recorded in displayLock first and then pushed to every registered presenter.
     * unlockGlobalAdDisplay uses the opposite order: it releases presenters before clearing the
     * record.
     */
    @Keep
    @Synchronized
    override fun lockGlobalAdDisplay(lockToSet: Int) {
        displayLock.lock(lockToSet)
        applyDisplayLocks(lockToSet, lock = true)
    }

    @Keep
    fun reportAddedItem(adItemData: AdItemData) {
        AdItemReporter.report(adItemData, false)
    }

    /**
     * Evaluated as (not forced small and big screen) or forced big. NO_FORCED follows isBigScreen,
     * FORCED_SMALL_SCREEN gives false, and FORCED_BIG_SCREEN gives true whatever the device.
     */
    fun shouldUseBigScreenLayout(application: Application): Boolean =
        !isForcedSmallScreen() && application.isBigScreen() ||
                isForcedBigScreen()

    /**
     * Sets default values for view and shimmer background,
     * use this method when background colors for all screens are the same.
     *
     * if background color is not set for a specific zone
     * with [addBackgroundColorForZone],
     * default background will be used as fallback color.
     *
     * used to cover the area visible
     * when short ad implementation is used.
     * @param color color of the background that will be applied to cover empty area around adView
     */
    @Keep
    fun setDefaultBackgroundColor(color: String) {
        defaultBackgroundColor = color
    }

    @Keep
    @Synchronized
    fun setGlobalTargetingParameters(
        globalTargetingParameters: List<KeyValueString>?
    ) {
        this.globalTargetingParameters = globalTargetingParameters
    }

    @Keep
    @Synchronized
    fun setLoggingEnabled(loggingEnabled: Boolean) {
        this.loggingEnabled = loggingEnabled
    }

    @Keep
    @Synchronized
    fun setSmartBannersEnabled(smartBannersEnabled: Boolean) {
        this.smartBannersEnabled = smartBannersEnabled
    }

    @Keep
    fun startLogging(application: Application) {
        // Adds the stop task first, so logging is turned off once the tracker sees the app go to
        // background. The debug tree is planted even when debug mode is off.
        addBackgroundTask(LoggingStopTask)

        loggingEnabled = true
        loggingController.start(application)
        registerDebugTree()
    }

    @Keep
    fun stopLogging(application: Application) {
        // Removes the stop task so a later background event does not call stopLogging again. The
        // planted debug tree is left in place.
        removeBackgroundTask(LoggingStopTask)

        loggingEnabled = false
        loggingController.stop(application)
    }

    @Keep
    @Synchronized
    override fun registerPresenterToGlobalLock(presenter: LockablePresenter) {
        registeredPresenters.add(presenter)
        // A newly registered presenter gets the current lock state at once, so locks set before
        // its registration also apply to it.
        presenter.lockAdDisplay(displayLock.lockState)
    }

    @Keep
    @Synchronized
    override fun unlockGlobalAdDisplay(lockToDisable: Int) {
        applyDisplayLocks(lockToDisable, unlock = true)
        displayLock.unlock(lockToDisable)
    }

    @Keep
    @Synchronized
    override fun unregisterPresenterFromGlobalLock(presenter: LockablePresenter) {
        // Only stops future lock changes from reaching the presenter. Locks it already holds are
        // not undone here.
        registeredPresenters.remove(presenter)
    }

    fun removeBackgroundTask(backgroundAwareTask: BackgroundAwareTask) {
        if (::backgroundStateController.isInitialized) {
            backgroundStateController.removeTask(backgroundAwareTask)
        }
    }

    /**
     * Initializes ad companion
     *
     * @param application application instance
     * @param debugMode mode of the plugin, if true, logs and other debug actions
     * are enabled. Do not enable them in real (Google Play candidate) builds
     * @param callback optional callback for companion
     */
    @Keep
    @JvmOverloads
    fun initialize(
        application: Application,
        debugMode: Boolean,
        callback: AdCompanionCallback = object : AdCompanionCallback() {}
    ) {
        // Same as setup, with the default Firebase-backed configuration provider.
        setup(
            application = application,
            debugMode = debugMode,
            callback = callback
        )
    }

    @Keep
    fun isConfigurationSet(): Boolean = ::configuration.isInitialized

    /**
     * Read-only view of the flag. A collector receives the current value first, then true once the
     * fetch callback has run.
     */
    @Keep
    fun isInitialized(): StateFlow<Boolean> = initializedFlow.asStateFlow()

    /**
     * Unlike getZoneExtras, this catches nothing, so a zone lookup failure or an unset
     * configuration throws to the caller.
     */
    @Keep
    fun isZoneEnabled(zoneName: String): Boolean = configuration.getZone(zoneName).isEnabled()

    /**
     * returns bool value if consent was given
     */
    @Keep
    fun hasConsentForAdvertising(): Boolean =
        if (::adCompanionConsentProvider.isInitialized) {
            // Before setup creates the consent manager, the answer is false rather than an
            // exception.
            adCompanionConsentProvider.hasConsent
        } else {
            false
        }

    /**
     * should be called when advert consent is changed during runtime
     */
    @Keep
    fun onConsentChanged() {
        if (::adCompanionConsentProvider.isInitialized) {
            // Asks the manager to re-check consent. Before setup the call does nothing.
            adCompanionConsentProvider.checkConsent()
        }
    }

    /**
     * Overrides configuration values of the configuration provider
     */
    @Keep
    fun overrideConfigurationValues(overrideValues: Map<String, String>) {
        // Goes straight to the provider, so setup must have run first.
        configurationProvider.overrideConfigurationValues(overrideValues)
    }

    /**
     * Each AdCompanionLogger method forwards its arguments unchanged to analyticsDelegate.
     */
    override fun logAdClick(
        adProvider: String,
        adPlacement: String,
        adFormat: String,
        adNetwork: String,
        adDirect: Boolean
    ) = analyticsDelegate.logAdClick(adProvider, adPlacement, adFormat, adNetwork, adDirect)


    override fun logAdEstimatedRevenue(
        adType: AdType,
        adPlacement: String,
        adUnitId: String,
        directCampaign: Boolean
    ) = analyticsDelegate.logAdEstimatedRevenue(adType, adPlacement, adUnitId, directCampaign)


    override fun logAdEstimatedRevenue(
        adType: AdType,
        adPlacement: String,
        adUnitId: String,
        revenueData: RevenueData?,
        directCampaign: Boolean
    ) = analyticsDelegate.logAdEstimatedRevenue(adType, adPlacement, adUnitId, revenueData, directCampaign)

    override fun logAdPrompterItemAdd(adProvider: String) =
        analyticsDelegate.logAdPrompterItemAdd(adProvider)

    override fun logAdRageQuit(isUserInputEnabled: Boolean) =
        analyticsDelegate.logAdRageQuit(isUserInputEnabled)

    override fun logAdRageSwipe() =
        analyticsDelegate.logAdRageSwipe()

    @Suppress("LongParameterList")
    override fun logAdRevenue(
        adProviderOfficialName: String,
        adProviderInternalName: String,
        placement: String,
        currency: String,
        revenue: Double,
        formatOfficial: String?,
        formatInternal: String?,
        adUnitId: String?,
        network: String?,
        directCampaign: Boolean
    ) = analyticsDelegate.logAdRevenue(
        adProviderOfficialName,
        adProviderInternalName,
        placement,
        currency,
        revenue,
        formatOfficial,
        formatInternal,
        adUnitId,
        network,
        directCampaign
    )

    override fun logAdVisibilityInfo(
        adFormat: String,
        adProvider: String,
        adPlacement: String,
        adNetwork: String?,
        visibleDuration: Long,
        partialVisibleDuration: Long,
        maxVisiblePercent: Int,
        directCampaign: Boolean
    ) = analyticsDelegate.logAdVisibilityInfo(
        adFormat,
        adProvider,
        adPlacement,
        adNetwork,
        visibleDuration,
        partialVisibleDuration,
        maxVisiblePercent,
        directCampaign
    )

    override fun logAdFailFirstDisplay(
        adType: AdType?,
        adPlacement: String,
        noAdReason: AdDisplayController.StopReason,
        extraMsg: String?
    ) = analyticsDelegate.logAdFailFirstDisplay(adType, adPlacement, noAdReason, extraMsg)

    override fun logAdFailFirstLoad(
        adType: AdType?,
        adPlacement: String,
        noAdReason: AdDisplayController.StopReason,
        extraMsg: String?
    ) = analyticsDelegate.logAdFailFirstLoad(adType, adPlacement, noAdReason, extraMsg)

    /**
     * Added by startLogging and removed by stopLogging. On background it stops logging for the
     * given application, and a null application skips the call. Foreground does nothing, so
     * logging stays off until startLogging runs again.
     */
    object LoggingStopTask : BackgroundAwareTask {
        override fun onForeground(application: Application?) = Unit

        override fun onBackground(application: Application?) {
            application?.let {
                stopLogging(application = it)
            }
        }
    }

    /**
     * A pause reports the app as going to background and a resume as coming back. Switching
     * between two activities therefore sends the tracker a pause and then a resume, in that order.
     * Registered only from setup, after backgroundStateController exists.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            backgroundStateController
                .onAppStateChanged(true, activity.application)
        }

        override fun onActivityResumed(activity: Activity) {
            backgroundStateController
                .onAppStateChanged(false, activity.application)
        }

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
