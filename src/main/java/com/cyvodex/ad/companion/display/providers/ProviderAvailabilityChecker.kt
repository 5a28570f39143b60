/*
 * Maps each ad provider to an optional display-controller factory and provider core, loading the
 * classes by name through reflection. A provider counts as available only when its class is on the
 * classpath and can be instantiated. Each factory and core is created lazily on first access and
 * then cached. A null result is cached as well, so a missing class is looked up once.
 * Initialization runs in a coroutine whose exception handler turns an SDK failure into an
 * INITIALIZATION_ERROR callback. The shared default core is visited once when iterating all
 * providers.
 */
package com.cyvodex.ad.companion.display.providers

import androidx.annotation.Keep
import com.cyvodex.ad.DefaultProviderCore
import com.cyvodex.ad.SpecialProviderFactory
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdProvider
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.util.isClassAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
object ProviderAvailabilityChecker {

    private const val SMART_FACTORY = "com.cyvodex.ad.providers.smart.SmartDisplayControllerFactory"
    private const val APPODEAL_FACTORY = "com.cyvodex.ad.providers.appodeal.AppodealDisplayControllerFactory"
    private const val ADMOB_FACTORY = "com.cyvodex.ad.providers.admob.AdmobDisplayControllerFactory"
    private const val ADMANAGER_FACTORY = "com.cyvodex.ad.providers.admanager.AdManagerDisplayControllerFactory"
    private const val ADADAPTED_FACTORY = "com.cyvodex.ad.providers.adadapted.AdadaptedDisplayControllerFactory"
    private const val IRONSOURCE_FACTORY = "com.cyvodex.ad.providers.ironsource.IronSourceDisplayControllerFactory"
    private const val APPLOVIN_FACTORY = "com.cyvodex.ad.providers.applovin.ApplovinDisplayControllerFactory"

    private const val SMART_PROVIDER_CORE = "com.cyvodex.ad.providers.smart.SmartProviderCore"
    private const val APPODEAL_PROVIDER_CORE = "com.cyvodex.ad.providers.appodeal.AppodealProviderCore"
    private const val APPLOVIN_PROVIDER_CORE = "com.cyvodex.ad.providers.applovin.ApplovinProviderCore"
    private const val ADADAPTED_PROVIDER_CORE = "com.cyvodex.ad.providers.adadapted.AdadaptedProviderCore"

    /**
     * Returns null only when the class is absent. Otherwise it calls the no-argument constructor
     * reflectively, and any exception from that constructor propagates to the caller.
     */
    private fun createNewInstanceByClassName(className: String): Any? {
        if (!className.isClassAvailable()) {
            return null
        }

        return Class.forName(className).newInstance()
    }

    /**
     * The safe cast returns null when the loaded class is not a DisplayControllerFactory, so a
     * class of the wrong type reads as unavailable instead of throwing.
     */
    internal fun createNewInstanceOfProviderFactoryByClassName(className: String): DisplayControllerFactory? {
        return createNewInstanceByClassName(className) as? DisplayControllerFactory
    }

    internal fun createNewInstanceOfProviderCore(className: String): ProviderCore? {
        return createNewInstanceByClassName(className) as? ProviderCore
    }

    /**
     * The first check for a provider triggers its lazy load, so it may instantiate the factory.
     * UNKNOWN counts as available even though getProviderFactory returns null for it. SPECIAL is
     * always available because its factory is never null.
     */
    @Keep
    fun checkIsProviderAvailable(provider: AdProvider) = when (provider) {
        AdProvider.UNKNOWN -> true
        AdProvider.SMART -> smartFactory != null
        AdProvider.APPODEAL -> appodealFactory != null
        AdProvider.ADMOB -> admobFactory != null
        AdProvider.ADMANAGER -> admanagerFactory != null
        AdProvider.ADADAPTED -> adadaptedFactory != null
        AdProvider.IRONSOURCE -> ironsourceFactory != null
        AdProvider.APPLOVIN -> applovinFactory != null
        AdProvider.SPECIAL -> specialFactory != null
    }

    /**
     * If the initializer throws, lazy caches nothing and retries on the next access. A null result
     * from a missing class stays cached.
     */
    private val smartFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(SMART_FACTORY)
    }
    private val appodealFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(APPODEAL_FACTORY)
    }
    private val admobFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(ADMOB_FACTORY)
    }
    private val admanagerFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(ADMANAGER_FACTORY)
    }
    private val adadaptedFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(ADADAPTED_FACTORY)
    }
    private val ironsourceFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(IRONSOURCE_FACTORY)
    }
    private val applovinFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(APPLOVIN_FACTORY)
    }
    /**
     * Built directly rather than by reflection, so this is the only factory that cannot be null.
     */
    private val specialFactory: DisplayControllerFactory by lazy {
        SpecialProviderFactory()
    }

    /**
     * Returns null for UNKNOWN and for any provider whose factory class is missing or has the
     * wrong type.
     */
    @Keep
    fun getProviderFactory(provider: AdProvider) = when (provider) {
        AdProvider.UNKNOWN -> null
        AdProvider.SMART -> smartFactory
        AdProvider.APPODEAL -> appodealFactory
        AdProvider.ADMOB -> admobFactory
        AdProvider.ADMANAGER -> admanagerFactory
        AdProvider.ADADAPTED -> adadaptedFactory
        AdProvider.IRONSOURCE -> ironsourceFactory
        AdProvider.APPLOVIN -> applovinFactory
        AdProvider.SPECIAL -> specialFactory
    }

    // Shared core for the providers that do not need an initialization of their own.
    private val defaultProviderCore: ProviderCore by lazy {
        DefaultProviderCore()
    }
    private val smartProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(SMART_PROVIDER_CORE)
    }
    private val applovinProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(APPLOVIN_PROVIDER_CORE)
    }
    private val adadaptedProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(ADADAPTED_PROVIDER_CORE)
    }
    private val appodealProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(APPODEAL_PROVIDER_CORE)
    }

    // ensure that we will not initialize multiple instances of the same provider core be accident!
    private val providerCoreLock = Object()

    /**
     * Apart from the fixed null cases, this also returns null when the provider's core class
     * cannot be loaded. ADMOB, ADMANAGER and IRONSOURCE all receive the same DefaultProviderCore
     * instance.
     */
    @Keep
    fun getProviderCore(provider: AdProvider): ProviderCore? = synchronized(providerCoreLock) {
        when (provider) {
            AdProvider.SMART -> smartProviderCore
            AdProvider.APPODEAL -> appodealProviderCore
            // these providers share the default core
            AdProvider.ADMOB,
            AdProvider.ADMANAGER,
            AdProvider.IRONSOURCE -> defaultProviderCore
            AdProvider.ADADAPTED -> adadaptedProviderCore
            AdProvider.APPLOVIN -> applovinProviderCore
            // unknown and special providers have no core
            else -> null
        }
    }

    /**
     * Inside that method there is possibility of throwing an exception by provider SDK. When it's thrown, unhandled
     * exception handler gets informed about it, and it will inform the user that intialization failed (by calling
     * [AdProviderCallback.onAdProviderResult] with [AdResult.INITIALIZATION_ERROR]). Otherwise, nothing happens.
     */
    @Keep
    fun initializeProviderOrCallInitializationError(adType: AdType, adProviderCallback: AdProviderCallback) {
        // Returns immediately without a handle to the job, so failures reach the caller only
        // through the callback. If the provider has no core, nothing runs and no callback is made.
        AdCompanion.lifecycleScope.launch(
            Dispatchers.Default + InitializationErrorHandler(adProviderCallback, adType)) {
            getProviderCore(adType.provider)?.initialize(AdCompanion.application)
        }
    }

    /**
     * Returns null without running the block when the provider has no core. Otherwise the call is
     * delegated to that core's awaitInitialized.
     */
    @Keep
    fun awaitInitialized(provider: AdProvider, block: suspend () -> Unit) =
        getProviderCore(provider)?.awaitInitialized(block)

    /**
     * Calling this instantiates every loadable core. Providers without a core are dropped, and
     * distinct collapses the shared default core. For example, ADMOB, ADMANAGER and IRONSOURCE
     * together produce a single call of the block.
     */
    fun callForAllProviders(block: (ProviderCore) -> Unit) {
        AdProvider.values().mapNotNull { getProviderCore(it) }.distinct().forEach(block)
    }
}
