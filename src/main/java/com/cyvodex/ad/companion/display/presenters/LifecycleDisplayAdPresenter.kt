/*
 * Binds a BaseDisplayAdPresenter to an Android lifecycle: create, start, stop and destroy carry
 * OnLifecycleEvent annotations, so once registered as an observer they run on the matching events.
 * It always builds its own DefaultAdContainerManager around the given container. The stopDeferred
 * flag moves the stop from ON_STOP to ON_DESTROY. Destroy unregisters the observer before tearing
 * down.
 */
package com.cyvodex.ad.companion.display.presenters

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AdDisplayController.AdDisplayCallback
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.DefaultAdContainerManager
import com.cyvodex.ad.MasterSlaveController
import androidx.lifecycle.LifecycleObserver
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap
import kotlin.jvm.JvmOverloads

open class LifecycleDisplayAdPresenter @JvmOverloads constructor(
    zoneRequest: ZoneRequest,
    displayAdContainer: DisplayAdContainer,
    private val lifecycleOwner: LifecycleOwner,
    targetParameters: HashMap<String, String>? = null,
    callback: BaseDisplayAdPresenter.PresenterCallback? = null,
    val adRotatorCallback: AdDisplayCallback? = null,
    masterSlaveController: MasterSlaveController,
    nativeAdFactory: NativeAdFactory?
) : BaseDisplayAdPresenter(
    zoneRequest,
    displayAdContainer,
    targetParameters,
    callback,
    adRotatorCallback = adRotatorCallback,
    masterSlaveController = masterSlaveController,
    adContainerManager = DefaultAdContainerManager(displayAdContainer),
    nativeAdFactory = nativeAdFactory
), LifecycleObserver {

    // When set, ON_STOP leaves the presenter running; it is stopped on destroy instead.
    var stopDeferred = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() {
        super.create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun start() {
        super.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open override fun stop() {
        if (stopDeferred) {
            return
        } else {
            super.stop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        // Unregistering first means no further lifecycle events reach this instance once it is
        // being destroyed.
        lifecycleOwner.lifecycle.removeObserver(this)
        // With deferral on, ON_STOP returned early, so the base stop must run here before
        // super.destroy().
        if (stopDeferred) {
            stopPresenter()
        }
        super.destroy()
    }

    /**
     * Calls the base stop directly and skips the stopDeferred check in the overridden stop, so a
     * deferred presenter can be stopped before destroy.
     */
    fun stopPresenter() {
        super.stop()
    }

    /**
     * Despite the name, this returns true from STARTED onward, so an owner that is started but
     * paused also counts.
     */
    override fun isLifecycleOwnerResumed(): Boolean =
        lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
