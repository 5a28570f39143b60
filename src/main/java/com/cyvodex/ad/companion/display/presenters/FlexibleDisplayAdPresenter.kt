/*
 * Runs one ad rotator for a single zone and starts, stops or reconfigures it from four inputs:
 * lifecycle events, the display lock, a pause flag and configuration updates. ON_RESUME, ON_PAUSE
 * and ON_DESTROY go to start, stop and destroy. Each configuration value is paired with the
 * rotator state, dropped if it equals currentRunningConfiguration, and turned into one of three
 * AdvertControllerAction cases. Every start path goes through internalStart. It starts the rotator
 * only while the owner is resumed and displayLock is not locked.
 */
package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.l
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.AdDisplayControllerProvider
import com.cyvodex.ad.BackgroundAwareTask
import com.cyvodex.ad.DefaultAdContainerManager
import com.cyvodex.ad.SingleAdvertMasterSlaveController
import com.cyvodex.ad.DisplayAdSource
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.MasterSlaveController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.lifecycleScope
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.CommonBannerConfig
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.providers.controller.FlexibleDisplayAdvertController
import java.lang.ref.WeakReference
import kotlin.collections.Rb
import kotlinx.coroutines.flow.A
import kotlinx.coroutines.flow.E
import kotlinx.coroutines.flow.b0
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.g0
import kotlinx.coroutines.flow.j0
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.t0

/**
 * Presenter for one flexible display ad slot. It also takes part in the global lock, through
 * LockablePresenter. The activity is used only to build the container callback, and the owner is
 * held weakly.
 */
@Keep
class FlexibleDisplayAdPresenter(
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    zoneName: String,
    targetParameters: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory? = null,
    expandController: ExpandController? = null,
    presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null
) : LockablePresenter {
    /**
     * One instance is reused, and each DisplayAdSource built on reconfiguration gets this same
     * controller.
     */
    private val masterSlaveController: MasterSlaveController = SingleAdvertMasterSlaveController()
    /**
     * Held weakly so the presenter does not keep the owner alive. Every read copes with a cleared
     * reference: isLifecycleOwnerResumed returns false and the observers are not set up.
     */
    private var mLifecycleOwner: WeakReference<LifecycleOwner> = WeakReference(lifecycleOwner)
    private val displayLock: DisplayLock
    private val pauseRotatorFlow: MutableStateFlow<Boolean>
    /**
     * Only isEnabled is read here, in shouldReconfiguration. When it is false, every configuration
     * change is handled as a full reconfiguration.
     */
    private var commonBannerConfig: CommonBannerConfig

    //ad configuration
    private val currentConfigurationFlow: MutableStateFlow<DisplayAdvertConfiguration>
    private val presenterCallback: BaseDisplayAdPresenter.PresenterCallback?

    //ad attach and rotation provider
    private val displayAdRotator: AdDisplayController

    //provider callbacks
    private val displayAdPresenterCallback: ContainerAdPresenterCallback

    //ad container manager
    private val adContainerManager: DefaultAdContainerManager

    //configuration the rotator is currently running with
    private var currentRunningConfiguration: DisplayAdvertConfiguration? = null

    //resetStack trigger bg task
    private val resetRotatorTask: BackgroundAwareTask

    init {
        displayLock = DisplayLock()
        pauseRotatorFlow = kotlinx.coroutines.flow.MutableStateFlow(false)
        commonBannerConfig = CommonBannerConfig()
        this.presenterCallback = presenterCallback
        currentConfigurationFlow =
            kotlinx.coroutines.flow.MutableStateFlow(
                DisplayAdvertConfiguration(
                    zoneName,
                    targetParameters,
                    nativeAdFactory,
                    expandController
                )
            )
        // The two lambdas are evaluated when the rotator calls them, not now. So the rotator
        // always sees the current resume state and the zone of the latest configuration.
        displayAdRotator = AdDisplayControllerProvider.provideRotator(
            AdCompanion.configuration, displayLock,
            { isLifecycleOwnerResumed() },
            null,
            null,
            { currentZone })
        adContainerManager = DefaultAdContainerManager()

        displayAdPresenterCallback =
            ContainerAdPresenterCallback(adContainerManager, presenterCallback, activity)


        // Runs when the app returns to the foreground. It does the same stop, reset and restart as
        // stackResetAndRestart. The work is posted to the main thread, so the rotator is only
        // touched from there.
        resetRotatorTask = object : BackgroundAwareTask {
            override fun onBackground(application: Application?) {
                //do nothing
            }

            override fun onForeground(application: Application?) {
                MainThreadDispatcher.post {
                    //stack reset
                    if (displayAdRotator.currentAd != null) {
                        displayAdRotator.stop(
                            AdDisplayController.StopCause.STACK_RESET
                        )
                    }
                    displayAdRotator.resetAdStack()
                    internalStart()
                }
            }
        }

        // Observed last: a resumed owner replays ON_RESUME and the lifecycle scope may start the
        // collectors at once, so everything they read must be assigned by now.
        //observe resume/pause/destroy
        observeLifecycle(mLifecycleOwner.get()?.lifecycle)
        observePresenterConfiguration()
        observePauseRotator()
    }

    /**
     * Reads the zone name from the latest value of currentConfigurationFlow, not from
     * currentRunningConfiguration. Right after setConfiguration it can already point at the new
     * zone, before the observer has processed the change.
     */
    private val currentZone: Zone
        get() {
            val (currentZoneName) = currentConfigurationFlow.value
            return AdCompanion.configuration.getZone(currentZoneName)
        }

    val advertStateFlow: StateFlow<AdDisplayController.DisplayState>
        get() = displayAdRotator.stateFlow

    /**
     * A successful lock normally stops the current ad with the LOCK cause. If the lock call
     * succeeds but displayLock still reports unlocked, a start is tried instead. A failed lock
     * changes nothing.
     */
    @Keep
    @Synchronized
    override fun lockAdDisplay(lockToSet: Int): Boolean {
        val lockSet: Boolean = displayLock.lock(lockToSet)
        if (lockSet) {
            //needs to be called to stop current ad - if any
            if (displayLock.isLocked) {
                internalStop(AdDisplayController.StopCause.LOCK)
            } else {
                internalStart()
            }
        }
        return lockSet
    }

    fun pauseAdvert() {
        pauseRotatorFlow.value = true
    }

    /**
     * Locks and unlocks with the same value. The lock step stops the current ad. The unlock step
     * restarts the rotator only if no other lock is still held and the owner is resumed.
     */
    fun reset() {
        lockAdDisplay(128)
        unlockAdDisplay(128)
    }

    fun resumeAdvert() {
        pauseRotatorFlow.value = false
    }

    /**
     * Only publishes a new configuration. The collector in observePresenterConfiguration decides
     * later whether to reconfigure, reset the stack or attach an expand controller.
     */
    fun setConfiguration(
        zoneName: String,
        expandController: ExpandController?,
        targetParameters: HashMap<String, String>?,
        nativeAdFactory: NativeAdFactory?
    ) {
        currentConfigurationFlow.value =
            DisplayAdvertConfiguration(
                zoneName, targetParameters, nativeAdFactory,
                expandController
            )
    }

    fun setDisplayAdContainer(displayAdContainer: DisplayAdContainer) {
        adContainerManager.setAdContainer(displayAdContainer)
    }

    /**
     * Restarts only when this unlock succeeded and no lock is left. Example: if two locks are held
     * and one is released, displayLock stays locked and nothing starts.
     */
    @Keep
    @Synchronized
    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        val unlockSuccess: Boolean = displayLock.unlock(lockToDisable)
        if (!displayLock.isLocked && unlockSuccess) {
            internalStart()
        }
        return unlockSuccess
    }

    /**
     * Does nothing unless the current ad is a FlexibleDisplayAdvertController and a non-null
     * controller is given.
     */
    private fun attachExpandControllerToPrefetchedAd(expandController: ExpandController?) {
        val currentAd = displayAdRotator.currentAd
        if (currentAd is FlexibleDisplayAdvertController) {
            if (expandController != null) {
                currentAd.attachExpandController2(expandController)
            }
        }
    }

    /**
     * Data-class equality compares zoneName, targetParameters, nativeAdFactory and
     * expandController. A change in any of the four passes the filter. A rotator state emission
     * that repeats the running configuration is dropped.
     */
    private val Flow<Pair<DisplayAdvertConfiguration, AdDisplayController.DisplayState>>.changeConfigurationFilter: Flow<DisplayAdvertConfiguration>
        get() = filter { (configuration, _) ->
            configuration != currentRunningConfiguration
        }.map { (configuration, _) -> configuration }

    /**
     * Global-lock unregistration is not repeated here; stop already did it on ON_PAUSE.
     */
    private fun destroy() {
        unregisterBackgroundTask()
        displayAdRotator.release()
    }

    /**
     * The single start gate. Callers may call it freely, because it does nothing unless the owner
     * is resumed and no lock is held.
     */
    private fun internalStart() {
        if (isLifecycleOwnerResumed() && !displayLock.isLocked) {
            displayAdPresenterCallback.notifyPresenterStarted()
            displayAdRotator.tryStartAd()
        }
    }

    /**
     * Unconditional. The rotator is stopped and the callback is notified even if nothing was
     * showing.
     */
    private fun internalStop(stopReason: AdDisplayController.StopCause) {
        displayAdRotator.stop(stopReason)
        displayAdPresenterCallback.notifyPresenterStoped()
    }

    private fun isLifecycleOwnerResumed(): Boolean {
        return mLifecycleOwner.get()?.lifecycle?.currentState?.run {
            isAtLeast(Lifecycle.State.RESUMED)
        } ?: false
    }

    /**
     * Returns true when nothing has run yet, and also when any link in the chain from the running
     * zone to its details is null. Ad stacks are compared element by element, extras with equals.
     * Example: stack [A, B] against [A, B] with equal extras gives false; against [B, A] it gives
     * true. Both zones are fresh lookups by name at call time.
     */
    private fun isStackOrExtrasChanged(configuration: DisplayAdvertConfiguration): Boolean {
        return currentRunningConfiguration?.run {
            zone2?.run {
                zoneDetails?.let { currentZoneDetails ->
                    AdCompanion.configuration.getZone(configuration.zoneName).zoneDetails.let { newZoneDetails ->
                        val adStackChanged = !currentZoneDetails.adStack.contentEquals(newZoneDetails.adStack)
                        val extrasChanged = currentZoneDetails.extras != newZoneDetails.extras
                        adStackChanged || extrasChanged
                    }
                }
            }
        } ?: true
    }

    /**
     * True only when the zone name differs and isHighPriorityType holds for the value derived from
     * the new zone's ad stack.
     */
    private fun isZoneChangedAndStackStartsFromHighPriorityAdType(configuration: DisplayAdvertConfiguration): Boolean {
        val sameZone = currentRunningConfiguration?.zoneName == configuration.zoneName
        val highPriorityType = configuration.zone2.zoneDetails.adStack.Rb().isHighPriorityType()
        return !sameZone && highPriorityType
    }

    /**
     * The checks run in order, so the expand-controller case wins. The first configuration always
     * becomes StopCurrentAndChangeConfiguration: with currentRunningConfiguration null, the attach
     * check is false and isStackOrExtrasChanged is true.
     */
    private val Flow<DisplayAdvertConfiguration>.mapToAdvertControllerActionType: Flow<AdvertControllerAction>
        get() = map { configuration ->
            if (shouldAttachExpandControllerToPrefetchedAd(configuration)) {
                AdvertControllerAction.AttachExpandControllerToPrefetchedAd(configuration.expandController)
            } else if (!shouldReconfiguration(configuration) && shouldResetStack(configuration)) {
                AdvertControllerAction.StackReset
            } else {
                AdvertControllerAction.StopCurrentAndChangeConfiguration(configuration)
            }
        }

    /**
     * ON_RESUME, ON_PAUSE and ON_DESTROY map to start, stop and destroy; every other event is
     * ignored.
     */
    private fun observeLifecycle(lifecycle: Lifecycle?) {
        lifecycle?.c(object : l {
            override fun g(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> start()
                    Lifecycle.Event.ON_PAUSE -> stop()
                    Lifecycle.Event.ON_DESTROY -> destroy()
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * True stops the current ad with the LOCK cause. False only tries a start, which internalStart
     * still blocks while the owner is not resumed or a lock is held.
     */
    private fun observePauseRotator() {
        mLifecycleOwner.get()?.lifecycleScope?.c {
            pauseRotatorFlow
                .j0(1)
                .b0 { paused -> paused }
                .A { paused ->
                    if (paused) {
                        internalStop(AdDisplayController.StopCause.LOCK)
                    } else {
                        internalStart()
                    }
                }
        }
    }

    /**
     * The pairing lambda ignores the initialization value and keeps the configuration together
     * with the rotator state. The state is not used for filtering itself, so the current
     * configuration is re-checked each time the rotator changes state.
     */
    private fun observePresenterConfiguration() {
        mLifecycleOwner.get()?.lifecycleScope?.c {
            currentConfigurationFlow
                .E(
                    AdCompanion.isInitialized.filter { it },
                    displayAdRotator.stateFlow
                ) { configuration, _, displayState -> configuration to displayState }
                .changeConfigurationFilter
                .g0()
                .mapToAdvertControllerActionType
                .t0()
                .A { action ->
                    when (action) {
                        is AdvertControllerAction.AttachExpandControllerToPrefetchedAd ->
                            attachExpandControllerToPrefetchedAd(action.expandController)
                        // StackReset and the attach action both leave currentRunningConfiguration
                        // unchanged. Only StopCurrentAndChangeConfiguration records the new value.
                        AdvertControllerAction.StackReset -> stackResetAndRestart()
                        is AdvertControllerAction.StopCurrentAndChangeConfiguration ->
                            stopCurrentAndChangeConfiguration(action.configuration)
                    }
                }
        }
    }

    private fun registerBackgroundTask() {
        AdCompanion.addBackgroundTask(resetRotatorTask)
    }

    private fun registerToGlobalLock() {
        AdCompanion.registerPresenterToGlobalLock(this)
    }

    /**
     * True only if the running zone's ad stack contains SMART_BANNER and the new configuration has
     * an expand controller. Any null along the chain gives false. The zone name is not compared.
     */
    private fun shouldAttachExpandControllerToPrefetchedAd(configuration: DisplayAdvertConfiguration): Boolean {
        return currentRunningConfiguration?.let { currentConfiguration ->
            //prefetch smart banner expand controller check
            currentConfiguration.zone2?.run {
                zoneDetails?.run {
                    adStack?.let { stack ->
                        stack.contains(AdType.SMART_BANNER)
                            && configuration.expandController != null
                    }
                }
            }
        } ?: false
    }

    /**
     * Any one reason is enough: the common banner is disabled, the stack or extras changed, or the
     * zone changed to a stack that starts from a high-priority type.
     */
    private fun shouldReconfiguration(configuration: DisplayAdvertConfiguration): Boolean {
        return !commonBannerConfig.isEnabled
            || isStackOrExtrasChanged(configuration)
            || isZoneChangedAndStackStartsFromHighPriorityAdType(configuration)
    }

    /**
     * Resets only when the stack and extras are unchanged and the rotator has moved past the start
     * of its stack. Resetting at the start would only restart the same position.
     */
    private fun shouldResetStack(configuration: DisplayAdvertConfiguration): Boolean {
        return !isStackOrExtrasChanged(configuration) && !displayAdRotator.isAtStackStart()
    }

    private fun stackResetAndRestart() {
        if (displayAdRotator.currentAd != null) {
            displayAdRotator.stop(AdDisplayController.StopCause.STACK_RESET)
        }
        displayAdRotator.resetAdStack()
        internalStart()
    }

    /**
     * The lock is cleared before internalStart so leftover locks cannot block the start. Any lock
     * set while paused is therefore dropped on resume.
     */
    private fun start() {
        displayLock.clear()
        registerToGlobalLock()
        internalStart()
        registerBackgroundTask()
    }

    /**
     * The background task stays registered until destroy, so the foreground reset can still run
     * between pause and destroy.
     */
    private fun stop() {
        internalStop(AdDisplayController.StopCause.LIFECYCLE)
        unregisterFromGlobalLock()
    }

    /**
     * The container is cleared and the ad stopped only when an ad is showing.
     * currentRunningConfiguration is set before the new source is built, so later filter
     * comparisons are made against this configuration. The source reads the zone through
     * currentZone, which follows the latest configuration value.
     */
    private fun stopCurrentAndChangeConfiguration(configuration: DisplayAdvertConfiguration) {
        if (displayAdRotator.currentAd != null) {
            adContainerManager.clearAdContainer()
            displayAdRotator.stop(AdDisplayController.StopCause.RECONFIGURATION)
        }
        currentRunningConfiguration = configuration
        displayAdRotator.setAdProvider(
            DisplayAdSource(
                {
                    currentZone
                },
                AdCompanion.configuration,
                displayAdPresenterCallback,
                masterSlaveController,
                configuration.targetParameters,
                configuration.nativeAdFactory,
                configuration.expandController
            )
        )
        displayAdRotator.resetAdStack()
        internalStart()
    }

    private fun unregisterBackgroundTask() {
        AdCompanion.removeBackgroundTask(resetRotatorTask)
    }

    private fun unregisterFromGlobalLock() {
        AdCompanion.unregisterPresenterFromGlobalLock(this)
    }

    /**
     * The decision made for each configuration that passes the filter. It is consumed only by the
     * collector in observePresenterConfiguration.
     */
    private sealed class AdvertControllerAction {
        data object StackReset : AdvertControllerAction()
        data class AttachExpandControllerToPrefetchedAd(val expandController: ExpandController?) :
            AdvertControllerAction()

        data class StopCurrentAndChangeConfiguration(val configuration: DisplayAdvertConfiguration) :
            AdvertControllerAction()

    }

    /**
     * Equality over all four fields drives changeConfigurationFilter. zone2 is looked up again
     * from AdCompanion.configuration on every access, and isExclusive is true only when the extras
     * hold Boolean true under EXCLUSIVE_KEY.
     */
    private data class DisplayAdvertConfiguration(
        val zoneName: String,
        val targetParameters: HashMap<String, String>?,
        val nativeAdFactory: NativeAdFactory?,
        val expandController: ExpandController?
    ) {
        val zone2: Zone
            get() = AdCompanion.configuration.getZone(zoneName)

        val isExclusive: Boolean
            get() = zone2.zoneDetails.extras?.get(EXCLUSIVE_KEY) == true

        private companion object {
            private const val EXCLUSIVE_KEY = "exclusive"
        }
    }
}
