/*
 * Shows interstitial ads for one zone by driving an AdDisplayController from lifecycle events and
 * integer display locks. The controller is built lazily on first access, and only if the
 * AdCompanion configuration is set; otherwise it is null and every rotator call becomes a no-op.
 * Because lazy caches the null, a configuration set later is not picked up by this instance. On
 * resume, locks are cleared, the orientation lock is applied and an ad start is tried; create and
 * destroy add and remove a task that resets the ads on return to foreground. show returns false
 * while any lock is held.
 */
package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AdControllerFactory
import com.cyvodex.ad.AdDisplayController
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.AdProviderInfo
import com.cyvodex.ad.BackgroundAwareTask
import androidx.annotation.VisibleForTesting
import com.cyvodex.ad.InterstitialManagerCache
import com.cyvodex.ad.InterstitialProvider
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback
import java.util.HashMap

@Keep
class InterstitialDisplayAdPresenter
@JvmOverloads constructor(
    val activity: Activity,
    zoneName: String,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val interstitalCallback: InterstitialCallback? = null,
    private val targetParameters: HashMap<String, String>? = null
) : LifecycleObserver, DisplayAdPresenterLifecycle, LockablePresenter{


    // Consulted only when no lifecycleOwner was given; start and stop keep it current.
    private var resumed = false
    // The same lock object is passed to the controller factory and changed by lockAdDisplay and
    // unlockAdDisplay, so both sides see one lock state.
    private val displayLock = DisplayLock()
    private val adCompanion = AdCompanion
    // Shared with the InterstitialProvider and cleared in destroy.
    private val interstitialManagerCache = InterstitialManagerCache()
    private val zoneRequest = ZoneRequest(zoneName)

    /**
     * default ads rotator, created lazily on first use
     */
    @VisibleForTesting
    internal val displayAdRotator: AdDisplayController? by lazy { createDisplayAdRotator(zoneRequest) }

    private val resetRotatorTask: BackgroundAwareTask = object : BackgroundAwareTask {
        override fun onBackground(application: Application?) {
        }

        // Posted through MainThreadDispatcher so the rotator is stopped with cause LIFECYCLE and
        // its ad stack reset on the main thread, whichever thread delivers the callback.
        override fun onForeground(application: Application?) {
            MainThreadDispatcher.post {
                displayAdRotator?.stop(AdDisplayController.StopCause.LIFECYCLE)
                displayAdRotator?.resetAdStack()
            }
        }
    }

    private fun createDisplayAdRotator(zoneRequest: ZoneRequest): AdDisplayController? {
        if (!adCompanion.isConfigurationSet()) {
            return null
        }
        val zone: Zone = adCompanion.configuration.getZone(zoneRequest.zoneName)

        // The controller gets a function reference to isLifecycleOwnerResumed so it can query the
        // state itself; the lambda always returns the zone looked up above.
        return AdControllerFactory.createAdController(
            adCompanion.configuration,
            displayLock,
            ::isLifecycleOwnerResumed,
            InterstitialProvider(
                activity,
                zone,
                adCompanion.configuration,
                interstitalCallback,
                targetParameters,
                interstitialManagerCache
            ),
            null, {
                zone
            })
    }

    init {
        // With no owner, the caller must call create, start, stop and destroy itself.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    private fun checkConfiguration() {
        // On small-screen resources lock 2 is not touched, so it stays as start left it after
        // clearing.
        if (adCompanion.isSmallScreenResource(activity)){
            return
        }
        // lock 2 follows the orientation: released in portrait, set otherwise
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            unlockAdDisplay(2)
        }else{
            lockAdDisplay(2)
        }
    }

    private fun internalStart() {
        // A start request made while paused is dropped, not queued; it happens only on a later
        // start or unlock.
        if (isLifecycleOwnerResumed()) {
            displayAdRotator?.tryStartAd()
        }
    }

    private fun internalStop(stopReason: AdDisplayController.StopCause) {
        displayAdRotator?.stop(stopReason)
    }

    internal fun isLifecycleOwnerResumed(): Boolean {
        // With an owner this follows its lifecycle state and ignores the resumed field.
        return lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: resumed
    }

    private fun registerBackgroundTask() {
        adCompanion.addBackgroundTask(resetRotatorTask)
    }

    private fun registerToGlobalLock() {
        adCompanion.registerPresenterToGlobalLock(this)
    }

    private fun unregisterBackgroundTask() {
        adCompanion.removeBackgroundTask(resetRotatorTask)
    }

    private fun unregisterFromGlobalLock() {
        adCompanion.unregisterPresenterFromGlobalLock(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() {
        registerBackgroundTask()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        // Reading displayAdRotator here creates it if it was never accessed.
        unregisterBackgroundTask()
        internalStop(AdDisplayController.StopCause.LIFECYCLE)
        displayAdRotator?.release()
        interstitialManagerCache.clear()
    }

    /**
     * @return result of setting the lock, or false if the rotator rejects the given lock
     */
    @Synchronized
    @Keep
    override fun lockAdDisplay(lockToSet: Int): Boolean {
        // A null rotator makes this comparison false, so the lock still applies. Only an explicit
        // false from canDisplayAt rejects the call.
        if (displayAdRotator?.canDisplayAt(lockToSet) == false) {
            return false
        }
        val isChanged = displayLock.lock(lockToSet)
        if (isChanged) {
            // The rotator is stopped only when the change leaves the lock held; otherwise a start
            // is tried.
            if (displayLock.isLocked()) {
                internalStop(AdDisplayController.StopCause.LOCK)
            } else {
                internalStart()
            }
        }
        return isChanged
    }

    fun show(): Boolean {
        return if (displayLock.isLocked()) {
            false
        }else{
            // An ad is shown only if the current one is an AdProviderInfo; a null rotator or ad,
            // or any other type, yields false.
            displayAdRotator?.getCurrentAd()?.let { if (it is AdProviderInfo) it.show() else false } ?: false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun start() {
        // The flag is set before internalStart so the no-owner case passes the resumed check.
        // Locks are cleared first, so only the orientation lock and later calls apply.
        resumed = true
        displayLock.clear()
        registerToGlobalLock()
        checkConfiguration()
        internalStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun stop() {
        resumed = false
        // The rotator is not stopped here; only destroy and the foreground task stop it.
        unregisterFromGlobalLock()
    }

    @Synchronized
    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        if (displayAdRotator?.canDisplayAt(lockToDisable) == false) {
            return false
        }
        val isChanged = displayLock.unlock(lockToDisable)
        // If isLocked() is still true after a successful change, nothing starts until the last
        // lock is released.
        if (!displayLock.isLocked() && isChanged) {
            internalStart()
        }
        return isChanged
    }
}
