/*
 * Locks and unlocks a lifecycle-bound display ad presenter depending on whether the RecyclerView
 * row holding its ad container is attached. Display is locked with value 4 at construction.
 * Between ON_START and ON_STOP the presenter listens for child attach and detach events. For each
 * event it posts a lock or an unlock with value 16 to the main thread, cancelling any queued
 * request of the opposite kind.
 */
package com.cyvodex.ad

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter
import com.cyvodex.ad.companion.display.presenters.LifecycleDisplayAdPresenter

/**
 * Unlocks ad display while the row holding the ad container is attached to the RecyclerView, and
 * locks it on detach.
 */
class RecyclerViewAdPresenter(
    private val recyclerView: RecyclerView,
    zoneRequest: ZoneRequest,
    displayAdContainer: DisplayAdContainer,
    requestAttributes: HashMap<String, String>?,
    lifecycleOwner: LifecycleOwner,
    callback: BaseDisplayAdPresenter.PresenterCallback? = null,
    adDisplayCallback: AdDisplayController.AdDisplayCallback? = null,
    masterSlaveController: MasterSlaveController,
    factory: NativeAdFactory?
) : LifecycleDisplayAdPresenter(
    zoneRequest,
    displayAdContainer,
    lifecycleOwner,
    requestAttributes,
    callback,
    adDisplayCallback,
    masterSlaveController,
    factory
), LifecycleObserver, RecyclerView.OnChildAttachStateChangeListener {

    /**
     * The main looper runs every lock and unlock on the UI thread, in posting order.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Both runnables are single reused instances, so removeCallbacks can find and drop the exact
     * one still queued.
     */
    private val lockRunnable = Runnable {
        lockDisplayTemporarily()
    }
    private val unlockRunnable = Runnable {
        unlockDisplayTemporarily()
    }

    init {
        // Display starts locked, before any row has been seen attaching.
        lockAdDisplay(4)
    }

    private fun lockDisplayTemporarily() {
        lockAdDisplay(16)
    }

    private fun unlockDisplayTemporarily() {
        unlockAdDisplay(16)
    }

    /**
     * Dropping the pending opposite request lets a quick detach followed by an attach end unlocked,
     * so only the latest request runs.
     */
    private fun postLock() {
        handler.removeCallbacks(unlockRunnable)
        handler.post(lockRunnable)
    }

    private fun postUnlock() {
        handler.removeCallbacks(lockRunnable)
        handler.post(unlockRunnable)
    }

    /** RecyclerView.OnChildAttachStateChangeListener*/
    override fun onChildViewAttachedToWindow(view: View) {
        // findViewById checks the row itself and its descendants, and the identity comparison
        // skips other rows whose views reuse the same id.
        if (view.findViewById<View>(displayAdContainer.id) == displayAdContainer) {
            postUnlock()
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view.findViewById<View>(displayAdContainer.id) == displayAdContainer) {
            postLock()
        }
    }

    /** LifecycleObserver */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() {
        super.create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        super.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun start() {
        // The listener is removed in stop, so attach events reach the presenter only while it is
        // started, and repeated start/stop cycles do not register it twice.
        recyclerView.addOnChildAttachStateChangeListener(this)
        super.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun stop() {
        recyclerView.removeOnChildAttachStateChangeListener(this)
        super.stop()
    }
}
