/*
 * Drives ad display for one container. A lazily built rotator serves the requested zone, a
 * DisplayLock mask decides whether it may run, and view events go to a
 * ContainerAdPresenterCallback. start clears the locks, joins the global lock, starts the rotator
 * if the owner is resumed and registers a foreground reset task; stop reverses this. Lock changes
 * stop the rotator on locking and restart it on unlocking.
 */
package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.cyvodex.ad.AdControllerFactory
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.AdRotatorFactory
import com.cyvodex.ad.AdSource
import com.cyvodex.ad.BackgroundAwareTask
import com.cyvodex.ad.DefaultAdContainerManager
import com.cyvodex.ad.SingleAdvertMasterSlaveController
import com.cyvodex.ad.DisplayAdSource
import androidx.annotation.VisibleForTesting
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.RotatorDefaults
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.AdContainerManager
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.DisplayLockTarget
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.util.ExtraMargins

abstract class BaseDisplayAdPresenter
/**
 * @param nativeAdFactory is used for loading pictures into views
 * as well as definition of views to be populated with content
 */
constructor(private val zoneRequest: ZoneRequest,
            var displayAdContainer: DisplayAdContainer,
            var targetParameters: HashMap<String, String>? = null,
            private val presenterCallback: PresenterCallback? = null,
            private val expandController: ExpandController? = null,
            private val adRotatorCallback: AdDisplayController.AdDisplayCallback? = null,
            protected val masterSlaveController: MasterSlaveController = SingleAdvertMasterSlaveController(),
            @Suppress("LeakingThis")
            open val adContainerManager: AdContainerManager?
            = DefaultAdContainerManager(displayAdContainer),
            val nativeAdFactory: NativeAdFactory? = null
) : DisplayAdPresenterCallback, DisplayAdPresenterLifecycle, LockablePresenter {

  // This runs during construction, so adContainerManager and its container must be non-null and
  // the container's context must be an Activity, or construction throws.
  private val containerCallback: ContainerAdPresenterCallback = run {
    val activity = adContainerManager!!.container!!.context as Activity
    ContainerAdPresenterCallback(adContainerManager!!, presenterCallback, activity)
  }

  /**
   * Allows for setting target factory of ad rotators.
   * It must be set before the rotator is first used,
   * as the rotator is created lazily.
   */
  @VisibleForTesting
  open var adRotatorFactory: AdRotatorFactory = AdControllerFactory

  @VisibleForTesting
  var adCompanion: AdCompanion = AdCompanion
    set(value) {
      field = value
    }
    get() = field

  // The same instance is also passed to the rotator factory when the rotator is created.
  private val displayLock: DisplayLock = DisplayLock()

  private val resetRotatorTask: BackgroundAwareTask =
          object : BackgroundAwareTask {

            override fun onForeground(application: Application?) {
              // On return to foreground the rotator's ad stack is reset on the main thread;
              // backgrounding does nothing.
              MainThreadDispatcher.post { displayAdRotator?.resetAdStack() }
            }

            override fun onBackground(application: Application?) {
            }
          }

  @VisibleForTesting
  private val displayAdRotator by lazy {
    createAdRotator(zoneRequest)
  }

  // Returns null when no configuration is set or the zone is disabled. Otherwise it builds through
  // adRotatorFactory, so any replacement factory must be assigned before first access.
  private fun createAdRotator(zoneRequest: ZoneRequest): AdDisplayController? {
    if (!adCompanion.isConfigurationSet()) {
      return null
    }

    val rotatorMetaAnonymous: Zone
    // A child zone is looked up under its parent zone name; other requests use the zone name
    // alone.
    if ( zoneRequest.isChildZone ) {
      rotatorMetaAnonymous = adCompanion.configuration.getChildZone(zoneRequest.zoneName,
              zoneRequest.childZoneName)
    } else {
      rotatorMetaAnonymous = adCompanion.configuration
              .getZone(zoneRequest.zoneName)
    }

    if (!rotatorMetaAnonymous.isEnabled()) {
      return null
    }

    // The zone and the resume check are passed as lambdas, so the rotator reads the current
    // lifecycle state on each call.
    val rotator = adRotatorFactory.createAdController(adCompanion.configuration,
            displayLock, this::isLifecycleOwnerResumed,
            createAdSource(rotatorMetaAnonymous), adRotatorCallback,
            { rotatorMetaAnonymous })

    rotator.adListener = RotatorDefaults

    return rotator
  }

  private fun createAdSource(zone: Zone): AdSource {
    return DisplayAdSource({ zone },
            adCompanion.configuration, this,
            masterSlaveController,
            targetParameters, nativeAdFactory, expandController)
  }

  val currentAdAdType: AdType?
    get() = displayAdRotator?.getCurrentAd()?.adType()

  abstract fun isLifecycleOwnerResumed(): Boolean

  @Keep
  @Synchronized
  override fun lockAdDisplay(@DisplayLockTarget lockToSet: Int): Boolean {
    // Only an explicit false from canDisplayAt rejects the lock, leaving the mask untouched. With
    // no rotator, null == false is false, so locking proceeds.
    if (displayAdRotator?.canDisplayAt(lockToSet) == false) {
      return false
    }
    val newLockSet = displayLock.lock(lockToSet)
    // Acts only when the overall state flips. For example, mask 0 plus SCROLL_LOCK returns true
    // and stops the rotator with cause LOCK, while a second lock returns false and does nothing.
    if (newLockSet) {
      if (displayLock.isLocked()) {
        stopAdRotator(AdDisplayController.StopCause.LOCK)
      } else {
        startIfResumed()
      }
    }
    return newLockSet
  }

  override fun start() {
    // Locks left from before the last stop are discarded, so each start begins unlocked.
    displayLock.clear()
    registerForGlobalLock()
    startIfResumed()
    registerResetCallbacks()
  }

  override fun stop() {
    stopAdRotator(AdDisplayController.StopCause.LIFECYCLE)
    unregisterFromGlobalLock()
    unregisterResetCallbacks()
  }

  @Keep
  @Synchronized
  override fun unlockAdDisplay(@DisplayLockTarget lockToDisable: Int): Boolean {
    if (displayAdRotator?.canDisplayAt(lockToDisable) == false) {
      return false
    }

    val newLockSet = displayLock.unlock(lockToDisable)
    // Restarts only when no bit remains set and the state flipped. For example, KEYBOARD|SCROLL
    // minus SCROLL stays locked and returns false.
    if (!displayLock.isLocked() && newLockSet) {
      startIfResumed()
    }
    return newLockSet
  }

  private fun stopAdRotator(stopReason: AdDisplayController.StopCause) {
    displayAdRotator?.stop(stopReason)
    // The container is notified even when no rotator exists.
    notifyPresenterStoped()
  }


  override val container: ViewGroup? get() = containerCallback.container

  override fun notifyPresenterStarted() {
    containerCallback.notifyPresenterStarted()
  }

  override fun notifyPresenterStoped() {
    containerCallback.notifyPresenterStoped()
  }

  override fun isAdPresented(): Boolean = containerCallback.isAdPresented()

  override fun isPresenterStarted(): Boolean = containerCallback.isPresenterStarted()

  override fun onAdViewPresentedStateChanged(presented: Boolean) {
    containerCallback.onAdViewPresentedStateChanged(presented)
  }

  override fun onAdViewReadyToDisplay(view: View?, color: String?,
                                      marginHorizontal: ExtraMargins?) {
    containerCallback.onAdViewReadyToDisplay(view, color, marginHorizontal)
  }

  override fun onAdViewReadyToHide(view: View?, visibility: Int) {

    containerCallback.onAdViewReadyToHide(view, visibility)
  }

  override val activity: Activity get() = containerCallback.activity

  @Keep
  interface PresenterCallback {
    fun adShown()

    fun adHidden()
  }

  // Nothing starts unless the owner is resumed; a later start or unlock must retry.
  private fun startIfResumed() {
    if (isLifecycleOwnerResumed()) {
      notifyPresenterStarted()
      displayAdRotator?.tryStartAd()
    }
  }

  override fun destroy() {
    // Only the rotator is released here; global lock and background task registrations are undone
    // only in stop.
    displayAdRotator?.release()
  }

  override fun create() {
  }

  private fun registerResetCallbacks() {
    adCompanion!!.addBackgroundTask(resetRotatorTask)
  }

  private fun registerForGlobalLock() {
    adCompanion!!.registerPresenterToGlobalLock(this)
  }

  private fun unregisterResetCallbacks() {
    adCompanion!!.removeBackgroundTask(resetRotatorTask)
  }

  private fun unregisterFromGlobalLock() {
    adCompanion!!.unregisterPresenterFromGlobalLock(this)
  }
}
