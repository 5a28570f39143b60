/*
 * Child ad presenter for a container shown in a RecyclerView row, locked while that row is off
 * screen. Between start and stop it listens for rows attaching and detaching. For the row holding
 * its container, it toggles lock flag 16 through runnables posted to the main thread, and each
 * post cancels the pending opposite one. Construction sets lock flag 4, and lifecycle events reach
 * start, stop, create and destroy through annotated overrides.
 */
package com.cyvodex.ad.companion.display.feed

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.ChildAdPresenter
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter
import androidx.lifecycle.LifecycleOwner
class RecyclerDisplayAdPresenter(private val recyclerView: RecyclerView,
                                 zoneRequest: ZoneRequest, displayAdContainer: DisplayAdContainer,
                                 targetParameters: HashMap<String, String>?,
                                 lifecycleOwner: LifecycleOwner,
                                 presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
                                 adRotatorCallback: AdDisplayController.AdDisplayCallback? = null,
                                 masterSlaveController: MasterSlaveController,
                                 nativeAdFactory: NativeAdFactory?,
                                 ) : ChildDisplayAdPresenter(zoneRequest, displayAdContainer, lifecycleOwner,
        targetParameters, presenterCallback, adRotatorCallback, masterSlaveController, nativeAdFactory), ChildAdPresenter,
        RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Main-looper handler, so lock changes run on the UI thread after the current callback
     * returns.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Attaching the container's row releases lock flag 16. Detaching it posts the setting of that
     * flag.
     */
    private val showAdRunnable = Runnable { unlockAdDisplay(16) }
    private val hideAdRunnable = Runnable { lockAdDisplay(16) }

    init {
        // Flag 4 is set before the presenter receives any lifecycle event.
        lockAdDisplay(4)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun start() {
        // Attach and detach events are tracked only between start and stop.
        recyclerView.addOnChildAttachStateChangeListener(this)
        super.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun stop() {
        recyclerView.removeOnChildAttachStateChangeListener(this)
        super.stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() {
        super.create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        super.destroy()
    }

    // reacts only to the child view that holds this presenter's container
    override fun onChildViewAttachedToWindow(view: View) {
        // findViewById searches the row and its descendants by id. The identity check then ignores
        // rows that hold another container with the same id.
        if (view.findViewById<View>(displayAdContainer.id) == displayAdContainer) {
            scheduleLock()
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view.findViewById<View>(displayAdContainer.id) == displayAdContainer) {
            scheduleUnlock()
        }
    }

    private fun scheduleLock() {
        // Cancelling the pending opposite runnable means the last event wins. For example, a
        // detach followed by a reattach before the queue runs first posts hide, then removes it
        // and posts show, so flag 16 is never set.
        handler.removeCallbacks(hideAdRunnable)
        handler.post(showAdRunnable)
    }

    private fun scheduleUnlock() {
        handler.removeCallbacks(showAdRunnable)
        handler.post(hideAdRunnable)
    }

}
