/*
 * Presents interstitial ads for one configured zone by handing loading and rotation to a rotator
 * built from the zone, the configuration, a shared DisplayLock, this presenter's isResumed check
 * and an InterstitialLoadingComponent. Lifecycle events, or direct calls when no holder is given,
 * drive it: create registers a background task, resume and pause start and stop rotation, and
 * destroy unregisters the task and destroys the rotator. Rotation starts only while resumed and
 * while the display lock reports no lock. Lock and unlock calls are synchronized and stop or
 * restart the rotator. show displays the rotator's current ad when it is an interstitial.
 */
package com.cyvodex.ad.companion.display

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.ZoneAdType
import com.cyvodex.ad.companion.configuration.model.ZoneInfo
import com.cyvodex.ad.companion.display.controller.InterstitialCallback
import com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter

import java.util.HashMap

import unnamed.BackgroundTask
import unnamed.DisplayAdRotatorFactory
import unnamed.InterstitialAd
import unnamed.InterstitialLoadingComponent
import unnamed.LifecycleHolder
import unnamed.LifecycleListener
import unnamed.TaskExecutor
import unnamed.ZoneNotFoundException

@Keep
class InterstitialDisplayAdPresenter(
    zoneName: String,
    val context: Context,
    private val lifecycleOwner: LifecycleHolder? = null,
    private val interstitalCallback: InterstitialCallback? = null,
    private val targetParameters: HashMap<String, String>? = null
) :
    LifecycleListener,
    DisplayAdPresenterLifecycle,
    LockablePresenter {

    private val displayLock = DisplayLock()

    /**
     * An unknown zone name does not throw; it yields a zone whose only ad type is UNKNOWN.
     */
    private val zone = try {
        val zoneInfo = AdCompanion.configuration().findZoneInfo(zoneName)
        Zone(zoneName, zoneInfo)
    } catch (e: ZoneNotFoundException) {
        Zone(zoneName, ZoneInfo(arrayOf(ZoneAdType.UNKNOWN)))
    }

    private val adCompanion = AdCompanion

    /**
     * The same displayLock instance is handed to the rotator and used by the lock methods below,
     * and ::isResumed lets the rotator query the current state on demand.
     */
    private val displayAdRotator = DisplayAdRotatorFactory.create(
        zone,
        adCompanion.configuration(),
        displayLock,
        ::isResumed,
        InterstitialLoadingComponent(context, zone, adCompanion.configuration(), interstitalCallback, targetParameters),
        null
    )

    /**
     * onBackground resets the rotator on TaskExecutor rather than on the calling thread;
     * onForeground does nothing.
     */
    private val resetRotatorTask = object : BackgroundTask {
        override fun onBackground(application: Application?) {
            TaskExecutor.execute {
                displayAdRotator.reset()
            }
        }

        override fun onForeground(application: Application?) {
        }
    }

    private var resumed: Boolean = false

    init {
        lifecycleOwner?.lifecycle?.a(this)
    }

    private fun checkConfiguration() {
        // Ads are shown in portrait orientation only
        if (!adCompanion.isTablet(context)) {
            val orientation = context.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                unlockAdDisplay(2)
            } else {
                lockAdDisplay(2)
            }
        }
    }

    /**
     * The isResumed check means an unlock while paused does not start rotation; start() retries it
     * on resume.
     */
    private fun internalStart() {
        if (isResumed()) {
            displayAdRotator.start()
        }
    }

    private fun internalStop() {
        displayAdRotator.stop()
    }

    private fun isResumed(): Boolean {
        // With a holder, the resumed flag is ignored and only RESUMED counts as resumed.
        return if (lifecycleOwner != null) {
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        } else {
            resumed
        }
    }

    private fun registerBackgroundTask() {
        adCompanion.registerBackgroundTask(resetRotatorTask)
    }

    private fun unregisterBackgroundTask() {
        adCompanion.unregisterBackgroundTask(resetRotatorTask)
    }

    /**
     * create must run before destroy so that the task destroy unregisters is the one registered
     * here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() {
        registerBackgroundTask()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        unregisterBackgroundTask()
        displayAdRotator.destroy()
    }

    /**
     * Returns false if the rotator does not support this lock type or the lock call fails. After a
     * successful lock, the rotator stops if any lock remains and otherwise gets a start attempt.
     */
    @Keep
    @Synchronized
    override fun lockAdDisplay(type: Int): Boolean {
        if (!displayAdRotator.supportsLock(type)) {
            return false
        }

        if (displayLock.lock(type)) {
            if (displayLock.isLocked()) {
                internalStop()
            } else {
                internalStart()
            }
            return true
        }
        return false
    }

    /**
     * A null current ad, or one that is not an InterstitialAd, gives false.
     */
    fun show(): Boolean {
        return displayAdRotator.currentAd().let { ad ->
            if (ad != null && ad is InterstitialAd) {
                ad.show()
            } else false
        }
    }

    /**
     * Without a holder, the flag must be set before checkConfiguration, so that a start triggered
     * by its unlock passes isResumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun start() {
        resumed = true
        checkConfiguration()

        internalStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun stop() {
        resumed = false

        internalStop()
    }

    /**
     * Returns whether this type's lock changed, but a start is attempted whenever no lock remains,
     * even if nothing changed.
     */
    @Keep
    @Synchronized
    override fun unlockAdDisplay(type: Int): Boolean {
        if (!displayAdRotator.supportsLock(type)) {
            return false
        }

        val changed = displayLock.unlock(type)

        if (!displayLock.isLocked()) {
            internalStart()
        }
        return changed
    }
}
