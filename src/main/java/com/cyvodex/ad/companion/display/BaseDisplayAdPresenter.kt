/*
 * Runs a display ad rotator according to lifecycle calls and a set of display-lock reasons. The
 * rotator is built lazily the first time it is used. It is built only if the ad companion reports
 * it is initialized; otherwise null is cached and every rotator call is skipped. start refreshes
 * the orientation lock and then starts the rotator if the subclass's isResumed holds, while stop
 * and an effective lock stop it. create registers a listener that resets the rotator when the app
 * goes to the background, and destroy removes that listener and destroys the rotator. View
 * callbacks and presence queries go to a PresenterDelegate built around the container manager.
 */
package com.cyvodex.ad.companion.display

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.annotation.Keep
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RotatorConfig
import com.cyvodex.ad.companion.configuration.model.ZoneInfo
import com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap
import unnamed.AdContainerManager
import unnamed.AdRotatorFactory
import unnamed.ApplicationStateListener
import unnamed.DefaultAdContainerManager
import unnamed.DefaultAdRotatorFactory
import unnamed.DefaultMasterSlaveController
import unnamed.DisplayAdLoader
import unnamed.DisplayAdRotator
import unnamed.MasterSlaveController
import unnamed.TaskRunner
import unnamed.ZoneNotFoundException

/**
 * [BaseDisplayAdPresenter] zajmuje się mechaniką ropatrzenia wyświetlanego rotatora w zależności od
 * cyklu życia [DisplayAdPresenterLifecycle] ascentManagerów czy też zarządzaniem blokadami wyświetlania.
 */
abstract class BaseDisplayAdPresenter internal constructor(
    private val zoneName: String,
    private val parentName: String?,
    displayAdContainer: DisplayAdContainer,
    targetParameters: HashMap<String, String>? = null,
    private val presenterCallback: PresenterCallback? = null,
    private val adRotatorCallback: DisplayAdRotator.Callback? = null,
    private val masterSlaveController: MasterSlaveController = DefaultMasterSlaveController(),
    open val adContainerManager: AdContainerManager? = DefaultAdContainerManager(displayAdContainer),
    val nativeAdFactory: NativeAdFactory? = null
) : DisplayAdPresenterCallback, DisplayAdPresenterLifecycle, LockablePresenter {
    @Keep
    interface PresenterCallback {
        fun adShown()

        fun adHidden()
    }

    /**
     * The !! makes construction throw if a null adContainerManager is passed, so a manager is
     * required even though the parameter is nullable.
     */
    private val delegate = PresenterDelegate(adContainerManager!!, presenterCallback)

    var displayAdContainer: DisplayAdContainer = displayAdContainer

    /**
     * The loader receives this map when the rotator is built, so reassigning the property
     * afterwards does not reach the loader already created.
     */
    var targetParameters: HashMap<String, String>? = targetParameters

    /**
     * Zone lookup and the handler thread below still go through AdCompanion directly, so replacing
     * this property does not redirect those calls.
     */
    var adCompanion: AdCompanion = AdCompanion

    /**
     * It must be set before the rotator is first accessed, because the lazy rotator reads it only
     * once.
     */
    open var adRotatorFactory: AdRotatorFactory = DefaultAdRotatorFactory.INSTANCE

    private val displayLock = DisplayLock()

    /**
     * Touching displayAdRotator here can itself build the rotator if it has not been built yet,
     * and the reset is handed to TaskRunner.execute instead of running inline.
     */
    private val resetRotatorTask: ApplicationStateListener = object : ApplicationStateListener {
        override fun onEnterBackground(application: Application?) {
            TaskRunner.Companion.execute {
                displayAdRotator?.reset()
            }
        }

        override fun onEnterForeground(application: Application?) {}
    }

    override val context: Context get() = delegate.context

    /**
     * Kotlin lazy caches a null result too, so a presenter first used before the companion is
     * initialized never gets a rotator.
     */
    private val displayAdRotator: DisplayAdRotator? by lazy {
        createDisplayAdRotator(zoneName, parentName)
    }

    open fun isAdPresented(): Boolean = delegate.isAdPresented()

    open fun isPresenterStarted(): Boolean = delegate.isPresenterStarted()

    abstract fun isResumed(): Boolean

    /**
     * Tablets keep whatever lock state they had; on a phone, portrait clears the orientation
     * reason and landscape sets it.
     */
    private fun checkConfiguration() {
        val isTablet = adCompanion.isTablet(context)
        if (!isTablet) {
            // 2 is the orientation lock reason
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                unlockAdDisplay(2)
            } else {
                lockAdDisplay(2)
            }
        }
    }

    private fun createDisplayAdRotator(zoneName: String, parentName: String?): DisplayAdRotator? {
        return if (adCompanion.isInitialized()) {
            val rotatorConfig = try {
                val zoneInfo = AdCompanion.objectsFactory().getZoneInfo(zoneName)
                RotatorConfig(zoneName, zoneInfo, parentName)
            } catch (error: ZoneNotFoundException) {
                // Fall back to a zone of unknown type
                val zoneInfo = ZoneInfo(Array(1) { AdType.UNKNOWN })
                RotatorConfig(zoneName, zoneInfo, parentName)
            }
            // This presenter is passed as the loader's callback, so the loader's view events
            // arrive at the onAdView methods below.
            val adLoader = DisplayAdLoader(
                rotatorConfig,
                adCompanion.objectsFactory(),

                this, // presenterCallback

                masterSlaveController,
                targetParameters,
                nativeAdFactory
            )
            // isResumed is passed as a function reference, so the rotator can query the current
            // lifecycle state at any time rather than a value captured here.
            adRotatorFactory.create(
                rotatorConfig,
                adCompanion.objectsFactory(),
                displayLock,
                ::isResumed,
                adLoader,
                adRotatorCallback
            ).also {
                it.setHandlerThread(AdCompanion.handlerThread())
            }
        } else {
            null
        }
    }

    /**
     * The started notification is sent even when no rotator exists, but only while the subclass
     * reports resumed.
     */
    private fun internalStart() {
        if (isResumed()) {
            notifyPresenterStarted()
            displayAdRotator?.start()
        }
    }

    /**
     * It runs without checking state, so stop or a lock always stops the rotator and sends the
     * stopped notification.
     */
    private fun internalStop() {
        displayAdRotator?.stop()
        notifyPresenterStoped()
    }

    override fun onAdViewPresentedStateChanged(presented: Boolean) = delegate.onAdViewPresentedStateChanged(presented)

    override fun onAdViewReadyToDisplay(view: View?) = delegate.onAdViewReadyToDisplay(view)

    override fun onAdViewReadyToHide(view: View?, reason: Int) = delegate.onAdViewReadyToHide(view, reason)

    open fun notifyPresenterStarted() {
        delegate.notifyPresenterStarted()
    }

    open fun notifyPresenterStoped() {
        delegate.notifyPresenterStoped()
    }

    @Synchronized
    @Keep
    override fun lockAdDisplay(reason: Int) {
        // If no rotator exists, the reason counts as supported and the lock is still recorded.
        if (!(displayAdRotator?.isLockReasonSupported(reason) ?: true)) return
        // The presenter acts only when lock reports true, and then it re-reads isLocked to choose
        // between stopping and starting.
        if (displayLock.lock(reason)) {
            if (displayLock.isLocked()) {
                internalStop()
            } else {
                internalStart()
            }
        }
    }

    @Synchronized
    @Keep
    override fun unlockAdDisplay(reason: Int) {
        if (!(displayAdRotator?.isLockReasonSupported(reason) ?: true)) return
        displayLock.unlock(reason)
        // It restarts whenever no reason remains, even if already running; internalStart still
        // requires isResumed.
        if (!displayLock.isLocked()) {
            internalStart()
        }
    }

    private fun registerBackgroundTask() {
        adCompanion.addApplicationStateListener(resetRotatorTask)
    }

    private fun unregisterBackgroundTask() {
        adCompanion.removeApplicationStateListener(resetRotatorTask)
    }

    /**
     * It must precede destroy so the listener that destroy removes has been added.
     */
    override fun create() {
        registerBackgroundTask()
    }

    override fun destroy() {
        unregisterBackgroundTask()
        displayAdRotator?.destroy()
    }

    override fun start() {
        // The orientation lock is updated first, because checkConfiguration may stop or start the
        // rotator through lock or unlock before internalStart runs.
        checkConfiguration()
        internalStart()
    }

    override fun stop() {
        internalStop()
    }
}
