package com.cyvodex.ad.companion.display.presenters

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.lock.DisplayLockTarget
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.lang.ref.WeakReference

/**
 * The class used for orchestrating over single container.
 *
 * The class's behaviour is controlled by lifecycle owner
 * sending flow of events to presenter methods annotated with [OnLifecycleEvent].
 */
@Keep
open class DisplayAdPresenter @JvmOverloads constructor(
        zoneName: String,
        displayAdContainer: DisplayAdContainer,
        lifecycleOwner: LifecycleOwner,
        targetParameters: HashMap<String, String>? = null,
        presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
        nativeAdFactory: NativeAdFactory? = null,
        expandController: ExpandController? = null)
    : UnitaryDisplayAdPresenter(zoneName, displayAdContainer,
        targetParameters, presenterCallback, nativeAdFactory, expandController),
        LifecycleObserver {

  /**
   * Weak, so the presenter does not keep the owner alive; once the owner is collected, the resumed
   * check returns false and observer removal is skipped.
   */
  private var mLifecycleOwner: WeakReference<LifecycleOwner> =
          WeakReference(lifecycleOwner)


  init {
    // Registered at construction; lifecycle events then drive create, start, stop and destroy.
    mLifecycleOwner.get()?.lifecycle?.addObserver(this)
  }

  //region 'LIFECYCLE'

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  override fun create() {
    super.create()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  override
  fun destroy() {
    super.destroy()
    // Removed only after the rotator is released, so no further lifecycle events reach this
    // presenter.
    mLifecycleOwner.get()?.lifecycle?.removeObserver(this)
  }

  override
  /**
   * False when the owner is gone; ads start only at RESUMED or above.
   */
  fun isLifecycleOwnerResumed() = mLifecycleOwner.get()
      ?.let { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) } ?: false

  /**
   * Allows for ad display locking.
   *
   * @see DisplayLock
   *
   * @param lockToSet Can be set as combination in integer
   *        of selected types: See details in [DisplayLockTarget] which are
   *        [DisplayLock.KEYBOARD_LOCK] |
   *        [DisplayLock.OVERLAY_LOCK] |
   *        [DisplayLock.PREMIUM_LOCK] |
   *        [DisplayLock.SCROLL_LOCK] |
   *        [DisplayLock.ORIENTATION_LOCK] |
   *        [DisplayLock.RESUME_LOCK] |
   *        [DisplayLock.FEED_LOCK] |
   *        [DisplayLock.RESTART_STACK_LOCK] |
   *        [DisplayLock.THUMBNAIL_LOCK] |
   *        [DisplayLock.TRIGGER_LOCK]
   *
   *   @return true if requested lock changes state of lock
   */
  @Keep
  override fun lockAdDisplay(@DisplayLockTarget lockToSet: Int): Boolean {
    // Same behaviour as the base: a target the rotator rejects returns false without changing
    // locks.
    return super.lockAdDisplay(lockToSet)
  }

  /**
   * Runs on ON_RESUME, clearing all locks set before it, re-registering for global locks and
   * starting if resumed.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  override fun start() {
    super.start()
  }

  /**
   * Runs on ON_PAUSE, not ON_STOP, so ads stop as soon as the owner leaves RESUMED.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  override fun stop() {
    super.stop()
  }

  /**
   * Allows for ad display unlocking.
   *
   * @see DisplayLock
   *
   * @param lockToDisable Can be set as combination in integer
   *        of selected types: See details in [DisplayLockTarget] which are
   *        [DisplayLock.KEYBOARD_LOCK] |
   *        [DisplayLock.OVERLAY_LOCK] |
   *        [DisplayLock.PREMIUM_LOCK] |
   *        [DisplayLock.SCROLL_LOCK] |
   *        [DisplayLock.ORIENTATION_LOCK] |
   *        [DisplayLock.RESUME_LOCK] |
   *        [DisplayLock.FEED_LOCK] |
   *        [DisplayLock.RESTART_STACK_LOCK] |
   *        [DisplayLock.THUMBNAIL_LOCK] |
   *        [DisplayLock.TRIGGER_LOCK]
   *
   *   @return true if requested unlock changes state of lock
   */
  @Keep
  override fun unlockAdDisplay(@DisplayLockTarget lockToDisable: Int): Boolean {
    // Same behaviour as the base: the rotator restarts only once no lock bit remains.
    return super.unlockAdDisplay(lockToDisable)
  }

  //endregion
}
