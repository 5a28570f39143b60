package com.cyvodex.ad.companion.display.presenters

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AdDisplayController.AdDisplayCallback
import com.cyvodex.ad.AdLifecycleOwner
import com.cyvodex.ad.AndroidXAdContainerPresenter
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.PresenterLifecycleObserver
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap
import kotlin.jvm.JvmOverloads

open class LifecycleDisplayAdPresenter @JvmOverloads constructor(
    zoneRequest: ZoneRequest,
    displayAdContainer: DisplayAdContainer,
    private val lifecycleOwner: AdLifecycleOwner,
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
    adContainerManager = AndroidXAdContainerPresenter(displayAdContainer),
    nativeAdFactory = nativeAdFactory
), PresenterLifecycleObserver {

    // When set, ON_STOP leaves the presenter running; it is stopped on destroy instead.
    var stopDeferred = false

    /**
     * These overrides only add the lifecycle annotation; the work stays in the base class.
     */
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
        // A deferred stop is skipped here and done in destroy through stopPresenter.
        if (stopDeferred) {
            return
        } else {
            super.stop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        lifecycleOwner.lifecycle.g(this)
        // The held-back stop runs before super.destroy, so stop always comes before destroy.
        if (stopDeferred) {
            stopPresenter()
        }
        super.destroy()
    }

    /**
     * Calls the base stop directly and ignores stopDeferred, so callers can end a deferred
     * presenter early.
     */
    fun stopPresenter() {
        super.stop()
    }

    override fun isLifecycleOwnerResumed(): Boolean =
        lifecycleOwner.lifecycle.d().f(Lifecycle.State.STARTED)
}
