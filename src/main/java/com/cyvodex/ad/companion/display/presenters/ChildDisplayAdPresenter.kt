/*
 * Ties a BaseDisplayAdPresenter to an AndroidX lifecycle, so create, start, stop and destroy
 * follow the owner's lifecycle events. A pendingStop flag can defer the stop: while it is set,
 * ON_STOP is ignored, and destroy performs the base stop first. stopBase reaches the base stop
 * directly, outside that check. Its container manager is always a DefaultAdContainerManager built
 * on the given container.
 */
package com.cyvodex.ad.companion.display.presenters

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.DefaultAdContainerManager
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.ChildAdPresenter
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.ZoneRequest
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap

open class ChildDisplayAdPresenter @JvmOverloads constructor(
    zoneRequest: ZoneRequest,
    displayAdContainer: DisplayAdContainer,
    private val lifecycleOwner: LifecycleOwner,
    targetParameters: HashMap<String, String>? = null,
    presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
    adRotatorCallbackHook: AdDisplayController.AdDisplayCallback? = null,
    masterSlaveController: MasterSlaveController,
    nativeAdFactory: NativeAdFactory?
) : BaseDisplayAdPresenter(
    zoneRequest,
    displayAdContainer,
    targetParameters,
    presenterCallback,
    adRotatorCallback = adRotatorCallbackHook,
    masterSlaveController = masterSlaveController,
    adContainerManager = DefaultAdContainerManager(displayAdContainer),
    nativeAdFactory = nativeAdFactory
), ChildAdPresenter, LifecycleObserver {

    /**
     * The same callback object goes to the base as adRotatorCallback, and this property keeps it
     * readable from outside.
     */
    val adRotatorCallback = adRotatorCallbackHook

    /**
     * True in the STARTED or RESUMED state.
     */
    override fun isLifecycleOwnerResumed(): Boolean {
        // isAtLeast compares lifecycle state order, so DESTROYED, INITIALIZED and CREATED all give
        // false.
        return lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    // While set, lifecycle stops are skipped and the stop is done on destroy instead
    var pendingStop = false

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        // A stop skipped while pendingStop was set runs here, so the base still sees stop before
        // destroy; the flag itself is left unchanged.
        if (pendingStop) {
            stopBase()
        }
        super.destroy()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    override fun stop() {
        if (!pendingStop) {
            super.stop()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    override fun create() {
        super.create()
    }

    /**
     * Calls the base stop directly, bypassing the pendingStop check in the stop override.
     */
    fun stopBase() {
        super.stop()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    override fun start() {
        super.start()
    }
}
