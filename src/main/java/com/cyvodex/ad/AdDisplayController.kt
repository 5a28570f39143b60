/*
 * Runs one ad zone's stack of ad entries through loading, display and failure. The ad for the
 * entry at stackIndex is built through adProvider. It is started only when nothing is started,
 * displayLock is unlocked and resumeCheckMethod returns true, and starting it arms a per-type
 * timeout. Provider events come back through onAdProviderResult. A ready ad cancels the timeout
 * and moves state to LOADED. A failure either steps to the next entry or, at the last entry, stops
 * and schedules a restart from index 0 after the global fail delay. Most work is posted through
 * MainThreadDispatcher, and progress is published through stateFlow and the optional callback.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.analytics.AdvertInfo
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import androidx.annotation.VisibleForTesting
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

open class AdDisplayController(
    private val adConfiguration: IAdConfiguration,
    private val displayLock: DisplayLock,
    private val resumeCheckMethod: () -> Boolean,
    private val callback: AdDisplayCallback? = null,
    var adProvider: AdSource? = null,
    private val timedActionManager: TimedActionManager = TimedActionManager(),
    private val getCurrentAdZone: () -> Zone
) : AdProviderCallback {

    /**
     * Position in the current zone's ad stack; it is incremented on a step forward and set back to
     * 0 by restartAfterDelay and resetAdStack.
     */
    private var stackIndex: Int = 0
    /**
     * Set on ADVERT_READY and cleared only by a stop with StopCause.LIFECYCLE; while false, a stop
     * of a started ad logs a first-load failure.
     */
    private var advertLoaded: Boolean = false
    private var displayed: Boolean = false
    /**
     * Read and written only through the synchronized isStarted and setStarted, so tryStartAd
     * cannot start a second ad while one is running.
     */
    private var started: Boolean = false
    var adListener: RotatorDefaults? = null
    /**
     * Built lazily by getCurrentAd; a stop leaves it in place, so the same ad can be started
     * again.
     */
    private var currentAd: AdContent? = null
    private val selfRef = WeakReference(this)
    /**
     * Starts at BEFORE_LOADING, and this class never sets it back to that value.
     */
    private val state = MutableStateFlow(DisplayState.BEFORE_LOADING)
    val stateFlow: StateFlow<DisplayState>
        get() = state.asStateFlow()

    enum class DisplayState {
        BEFORE_LOADING,
        STARTED_LOADING,
        LOADED,
        STARTED_DISPLAYING,
        DISPLAYED
    }

    interface AdDisplayCallback {
        fun onAdReady(adType: AdType)
        /**
         * The mode tells the receiver whether the controller is moving to the next stack entry or
         * waiting to restart the whole stack.
         */
        fun onAdFailed(adType: AdType, reason: FailReason, mode: StackAdvanceMode)
        fun onLoadStarted(adType: AdType)
        fun onAdViewed(adType: AdType)
    }

    init {
        // The timer callbacks reach the controller only through a weak reference
        timedActionManager.setActions(
            {
                // Once the controller has been collected, both timer actions do nothing.
                selfRef.get()?.failByTimeout()
            },
            {
                selfRef.get()?.restartAfterDelay()
            }
        )
    }

    /**
     * Provider-side failures and external stop causes share StopReason, so stop and the fail logs
     * accept either kind.
     */
    enum class FailReason : StopReason {
        INITIALIZATION_ERROR, NO_ADS_AVAILABLE, TIMEOUT
    }

    enum class StopCause : StopReason {
        LOCK, LIFECYCLE, RECONFIGURATION, STACK_RESET
    }

    enum class StackAdvanceMode {
        STEP_FORWARD, RESTART_STACK
    }

    interface StopReason

    private fun notifyAdViewed(adType: AdType) {
        state.value = DisplayState.DISPLAYED
        displayed = true
        callback?.onAdViewed(adType)
    }

    private fun timeoutSecondsFor(adType: AdType): Int {
        return adConfiguration.adGlobalTimeout.getTimeoutForAd(adType)
    }

    /**
     * Converts the configured seconds to milliseconds, for example a delay of 5 becomes 5000.
     */
    private fun failDelayMillis(): Int {
        return adConfiguration.adGlobalFailDelay * 1000
    }

    private fun hasNextAdInStack(): Boolean {
        // Example: with a stack size of 3, index 1 gives 3 > 2, true; index 2 gives 3 > 3, false,
        // which leads to the restart branch.
        return getCurrentAdZone().getAdStackSize() > stackIndex + 1
    }

    private fun advanceStackIndex() {
        stackIndex++
    }

    private fun markDisplaying() {
        // Visibility events are ignored unless the ad has reached LOADED.
        if (state.value == DisplayState.LOADED) {
            state.value = DisplayState.STARTED_DISPLAYING
        }
    }

    private fun adTimeoutMillis(ad: AdContent): Int {
        return timeoutSecondsFor(ad.adType()) * 1_000
    }

    private fun failByTimeout() {
        // When there is no current ad, UNKNOWN is used so that the timeout is still reported and
        // handled.
        val adType = getCurrentAd()?.adType() ?: AdType.UNKNOWN
        Timber.tag("ADC")
            .d("${getCurrentAdZone()}, $adType - failed by timeout (${timeoutSecondsFor(adType)}s)")
        handleAdvertFailed(adType, FailReason.TIMEOUT)
    }

    /**
     * Stops the current ad, then moves the index on, builds the ad for the new entry and tries to
     * start it right away.
     */
    private fun stopCurrentAndStepForward(reason: StopReason, details: String?) {
        Timber.tag("ADC")
            .d("${getCurrentAdZone()} stopCurrentAndStepForwad()")
        stop(reason, details)
        advanceStackIndex()
        currentAd = createNextAd()
        tryStartAd()
    }

    private fun stopCurrentAndRestartAfterDelay(reason: StopReason, details: String?) {
        Timber.tag("ADC")
            .d("${getCurrentAdZone()}  stopCurrentAndRestartAfterDelay()")
        stop(reason, details)
        // The scheduled restart runs restartAfterDelay through the timer action set in init.
        timedActionManager.scheduleRestart(failDelayMillis())
    }

    private fun handleAdvertFailed(adType: AdType, reason: FailReason, details: String? = null) {
        // The callback is told which mode applies before the matching stop and advance is carried
        // out.
        MainThreadDispatcher.post {
            if (hasNextAdInStack()) {
                callback?.onAdFailed(adType, reason, StackAdvanceMode.STEP_FORWARD)
                stopCurrentAndStepForward(reason, details)
            } else {
                callback?.onAdFailed(adType, reason, StackAdvanceMode.RESTART_STACK)
                stopCurrentAndRestartAfterDelay(reason, details)
            }
        }
    }

    private fun notifyAdListenerEnabled(enabled: Boolean) {
        adListener?.setEnabled(enabled)
    }

    /**
     * Yields null when no provider is set or when the zone has no entry at stackIndex, shown by
     * ArrayIndexOutOfBoundsException. Each new ad is registered for analytics by its own hash and
     * the controller's hash.
     */
    private fun createNextAd(): AdContent? = try {
        adProvider?.let {
            val zone = getCurrentAdZone()
            val advertConfig = zone.getAdStackEntry(stackIndex)
            val advertItem = it.createAd(advertConfig, this)
            AdAnalyticsLogger.registerAdvert(
                AdvertInfo(
                    zone.zoneName, advertItem.hashCode(), this.hashCode(), advertConfig, zone.childZoneDetails
                )
            )
            advertItem
        }
    } catch (e: ArrayIndexOutOfBoundsException) {
        null
    }

    fun getCurrentAd(): AdContent? {
        // If creation returns null, the field stays null and the next call tries again.
        if (currentAd == null) {
            currentAd = createNextAd()
        }
        return currentAd
    }

    fun isAtStackStart(): Boolean {
        return stackIndex == 0
    }

    @Synchronized
    protected fun isStarted() = started

    @VisibleForTesting
    fun handleNoAdsAvailable() {
        if (hasNextAdInStack()) {
            stopCurrentAndStepForward(FailReason.NO_ADS_AVAILABLE, null)
        } else {
            stopCurrentAndRestartAfterDelay(FailReason.NO_ADS_AVAILABLE, null)
        }
        notifyAdListenerEnabled(true)
    }

    @VisibleForTesting
    fun restartAfterDelay() {
        Timber.tag("ADC").d("${getCurrentAdZone()}  restartAfterDelay")
        // Called by the restart timer and goes back to the first stack entry.
        stackIndex = 0
        currentAd = createNextAd()
        tryStartAd()
    }

    fun resetAdStack() {
        // Cancels any pending restart and rebuilds the first ad without starting it.
        timedActionManager.cancelRestart()
        stackIndex = 0
        currentAd = createNextAd()
    }

    open fun tryStartAd() {
        MainThreadDispatcher.post {
            // When the gate passes but no ad can be built, nothing starts and nothing is logged.
            if (!isStarted() && !displayLock.isLocked() && resumeCheckMethod.invoke()) {
                getCurrentAd()?.let {
                    Timber.tag("ADC")
                        .d("${getCurrentAdZone()}  start() all clear, AdType ${it.adType()}")
                    AdAnalyticsLogger.onAdStarted(getCurrentAd().hashCode())
                    it.start()
                    setStarted(true)
                    // The timeout is armed only after the ad has started; for example, a 10 s type
                    // timeout gives 10000 ms, after which failByTimeout runs unless the ad becomes
                    // ready first.
                    timedActionManager.startTimeout(adTimeoutMillis(it))
                }
            } else {
                Timber.tag("ADC").d("${getCurrentAdZone()}  start() wont start ")
            }
        }
    }

    override fun onAdProviderResult(adProviderResult: AdResult, adType: AdType, details: String?) {
        Timber.tag("ADC").d("${getCurrentAdZone()}: $adType - $adProviderResult,${details}")
        when (adProviderResult) {
            AdResult.ADVERT_READY -> onAdvertReady(adType)
            AdResult.NO_ADS_AVAILABLE -> handleAdvertFailed(adType, FailReason.NO_ADS_AVAILABLE, details)
            AdResult.INITIALIZATION_ERROR -> handleAdvertFailed(adType, FailReason.INITIALIZATION_ERROR)
            AdResult.ADVERT_STARTED_BEING_VISIBLE -> markDisplaying()
            AdResult.ADVERT_VIEWED -> notifyAdViewed(adType)
            else -> {}
        }
        // The listener is re-enabled after every result, including the ones the when ignores.
        notifyAdListenerEnabled(true)
    }

    override fun onProviderAdClosed(adType: AdType) {
        // A closed ad means the next load begins, so state goes to STARTED_LOADING and the
        // listener is disabled until a result arrives.
        callback?.onLoadStarted(adType)
        state.value = DisplayState.STARTED_LOADING
        notifyAdListenerEnabled(false)
    }

    open fun stop(noAdReason: StopReason, details: String? = null) {
        MainThreadDispatcher.post {
            val zoneName = getCurrentAdZone().zoneName

            // A first-load failure is logged only for a started ad that never became ready.
            if (!advertLoaded && isStarted()) {
                AdCompanion.logAdFailFirstLoad(getCurrentAd()?.adType(), zoneName, noAdReason, details)
            }

            if (!displayed && isStarted()) {
                getCurrentAd()?.let {
                    // A first-display failure is logged only when the ad reports itself loaded but
                    // was never viewed.
                    if (it.isLoaded()) {
                        AdCompanion.logAdFailFirstDisplay(
                            it.adType(),
                            zoneName,
                            noAdReason,
                            details
                        )
                    }
                }
            }

            // Only a lifecycle stop resets the loaded and displayed flags, so later failures of a
            // new session are logged again.
            if (noAdReason == StopCause.LIFECYCLE) {
                advertLoaded = false
                displayed = false
            }

            if (isStarted()) {
                Timber.tag("ADC")
                    .d("${zoneName}  stop(), AdType ${getCurrentAd()?.adType()}, reason $noAdReason")
            }

            // Both timers are cancelled, so no stale timeout or restart fires after a stop.
            timedActionManager.cancelTimeout()
            timedActionManager.cancelRestart()
            AdAnalyticsLogger.onAdStopped(getCurrentAd().hashCode())
            getCurrentAd()?.stop()
            setStarted(false)
        }
    }

    fun setCurrentAd(adContent: AdContent?) {
        currentAd = adContent
    }

    @Synchronized
    protected fun setStarted(b: Boolean) {
        started = b
    }

    fun canDisplayAt(availableSize: Int) =
        getCurrentAd()?.canDisplay(availableSize) ?: false

    fun release() {
        // Clears the analytics records, drops the ad and clears the timers; the controller's hash
        // is reported as released.
        AdAnalyticsLogger.clear()
        AdAnalyticsLogger.onControllerReleased(hashCode())
        currentAd = null
        timedActionManager.clear()
    }

    private fun onAdvertReady(adType: AdType) {
        state.value = DisplayState.LOADED
        advertLoaded = true
        // The callback is posted while state, flag and timeout change at once, and cancelling the
        // timeout keeps failByTimeout from firing for an ad that is ready.
        MainThreadDispatcher.post {
            callback?.onAdReady(adType)
        }
        timedActionManager.cancelTimeout()
    }
}
