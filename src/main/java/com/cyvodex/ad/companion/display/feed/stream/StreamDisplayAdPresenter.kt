/*
 * Creates one RecyclerView-bound advert presenter per adapter position and reports show and hide
 * events, tagged with that position, to an optional callback. When tabSupport is set, every
 * presenter's display is locked or unlocked under reason 4 to follow tab selection. setSelected
 * records the state and applies it to presenters that already exist, and createPresenter applies
 * it to each new one.
 */
package com.cyvodex.ad.companion.display.feed.stream

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.AdapterAdPresenterBase
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.RecyclerViewAdPresenter
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter
import com.cyvodex.ad.companion.display.presenters.LifecycleDisplayAdPresenter

class StreamDisplayAdPresenter @Keep @JvmOverloads constructor(
        zoneName: String,
        private val lifecycleOwner: LifecycleOwner,
        private val recyclerView: RecyclerView,
        private val tabSupport: Boolean,
        private val targetParameters: HashMap<String, String>? = null,
        private val streamDisplayPresenterCallback: StreamDisplayPresenterCallback? = null,
        nativeAdFactory: NativeAdFactory? = null
) :
        AdapterAdPresenterBase(
                zoneName,
                lifecycleOwner,
                nativeAdFactory
        ) {

    /**
     * Starts false, so with tabSupport new presenters stay locked until setSelected(true) is
     * called.
     */
    private var selected = false

    @Keep
    interface StreamDisplayPresenterCallback {
        fun adShown(position: Int)
        fun adHidden(position: Int)
    }

    /**
     * Holds the adapter position captured when the presenter was created, so events always report
     * that original position.
     */
    inner class PositionCallback(val position: Int) :
            BaseDisplayAdPresenter.PresenterCallback {

        override fun adShown() {
            streamDisplayPresenterCallback?.adShown(position)
        }

        override fun adHidden() {
            streamDisplayPresenterCallback?.adHidden(position)
        }
    }

    override fun createPresenter(
            zoneRequest: ZoneRequest,
            adapterPosition: Int,
            displayAdContainer: DisplayAdContainer,
            masterSlaveController: MasterSlaveController,
            nativeAdFactory: NativeAdFactory?
    ): LifecycleDisplayAdPresenter {
        val displayAdPresenter = RecyclerViewAdPresenter(
                recyclerView,
                zoneRequest,
                displayAdContainer,
                targetParameters,
                lifecycleOwner,
                PositionCallback(adapterPosition),
                masterSlaveController = masterSlaveController,
                nativeAdFactory = nativeAdFactory
        )
        // 4 is the display lock reason driven by tab selection
        if (tabSupport) {
            // Reading the flag at creation means presenters made after a setSelected call take
            // that state.
            if (selected)
                displayAdPresenter.unlockAdDisplay(4)
            else
                displayAdPresenter.lockAdDisplay(4)
        } else {
            // Without tabSupport, reason 4 is always released so tab state never blocks display.
            displayAdPresenter.unlockAdDisplay(4)
        }
        lifecycleOwner.lifecycle.c(displayAdPresenter)
        return displayAdPresenter
    }

    @Keep
    fun setSelected(isSelected: Boolean) {
        applySelection(isSelected)
    }

    /**
     * The flag is stored even without tabSupport, but then no presenter is locked or unlocked.
     */
    private fun applySelection(isSelected: Boolean) {
        selected = isSelected
        presenterRegistry().presenterMap().forEach {
            if (isSelected) {
                if (tabSupport) it.value.unlockAdDisplay(4)
            } else {
                if (tabSupport) it.value.lockAdDisplay(4)
            }
        }
    }

    /**
     * Kept public so the adapter can hand its container to the base binding logic for the given
     * position.
     */
    @Keep
    fun bindAdContainer(position: Int, displayAdContainer: DisplayAdContainer): Boolean {
        return bindContainer(position, displayAdContainer)
    }
}
