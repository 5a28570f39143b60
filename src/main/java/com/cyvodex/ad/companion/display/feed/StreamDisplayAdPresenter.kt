/*
 * Creates and manages per-position ad presenters for a RecyclerView feed, tying each one to the
 * list, the lifecycle owner and a callback that reports show and hide events with the adapter
 * position. A shared unlocked flag holds the last value passed to setSelected. When tabSupport is
 * on, each new child starts locked or unlocked with lock 4 to match that flag, and setSelected
 * pushes the same change to every registered child. Without tabSupport, lock 4 is always released
 * at creation. bindAdContainer hands binding to the inherited bindPresenter.
 */
package com.cyvodex.ad.companion.display.feed

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter

class StreamDisplayAdPresenter
@Keep
@JvmOverloads constructor(
    zoneName: String,
    private val lifecycleOwner: LifecycleOwner,
    private val recyclerView: RecyclerView,
    private val tabSupport: Boolean,
    private val targetParameters: HashMap<String, String>? = null,
    private val streamDisplayPresenterCallback: StreamDisplayPresenterCallback? = null,
    nativeAdFactory: NativeAdFactory? = null
) : MultipleDisplayAdPresenter(zoneName, lifecycleOwner, nativeAdFactory) {

    // Starts false, so with tabSupport on, children created before the first setSelected(true)
    // stay held by lock 4.
    private var unlocked: Boolean = false

    // Keeps the adapter position given at creation, so later events always report that position;
    // if no StreamDisplayPresenterCallback was given, the events are dropped.
    inner class PositionedCallback(
        val position: Int
    ) : BaseDisplayAdPresenter.PresenterCallback {
        override fun adShown() {
            streamDisplayPresenterCallback?.adShown(position)
        }

        override fun adHidden() {
            streamDisplayPresenterCallback?.adHidden(position)
        }
    }

    override fun createChildPresenter(
        zoneRequest: ZoneRequest, adapterPosition: Int,
        displayAdContainer: DisplayAdContainer,
        masterSlaveController: MasterSlaveController,
        nativeAdFactory: NativeAdFactory?
    ): ChildDisplayAdPresenter {

        val presenter = RecyclerDisplayAdPresenter(
            recyclerView,
            zoneRequest,
            displayAdContainer,
            targetParameters,
            lifecycleOwner,
            PositionedCallback(adapterPosition),
            masterSlaveController = masterSlaveController,
            nativeAdFactory = nativeAdFactory
        )

        // Lock 4 is the tab lock: it follows the selection flag only when tabSupport is on, and
        // otherwise is cleared so the ad is not blocked by it.
        if (tabSupport) {
            if (unlocked) {
                presenter.unlockAdDisplay(4)
            } else {
                presenter.lockAdDisplay(4)
            }
        } else {
            presenter.unlockAdDisplay(4)
        }

        // Adding the presenter as an observer lets it receive this owner's lifecycle events from
        // now on.
        lifecycleOwner.lifecycle.addObserver(presenter)

        return presenter
    }

    private fun applyDisplayState(value: Boolean) {

        unlocked = value

        // Only presenters already in the registry are touched; ones created later pick up the
        // state through the flag in createChildPresenter. With tabSupport off, only the flag
        // changes.
        presenterRegistry.presenters.entries.forEach {

            if (value) {
                if (tabSupport) {
                    //remove tab lock!
                    it.value.unlockAdDisplay(4)
                }
            } else {
                if (tabSupport) {
                    //add tab lock!
                    it.value.lockAdDisplay(4)
                }
            }
        }
    }

    @Keep
    fun setSelected(value: Boolean) {
        applyDisplayState(value)
    }


    @Keep
    fun bindAdContainer(
        position: Int,
        displayAdContainer: DisplayAdContainer
    ): Boolean {
        // Returns whatever the inherited bindPresenter reports for this position and container.
        return bindPresenter(position, displayAdContainer)
    }

    @Keep
    interface StreamDisplayPresenterCallback {
        fun adShown(adapterPosition: Int)
        fun adHidden(adapterPosition: Int)
    }
}
