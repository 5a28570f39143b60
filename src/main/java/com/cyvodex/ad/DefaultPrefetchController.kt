package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.lock.LockablePresenter

/**
 * [PrefetchController] of a list adapter: every change of the held positions is told to
 * [adStateListener] so the list redraws; a held position without a shown advert shows the list's
 * loading view.
 */
class DefaultPrefetchController(
    private val afterLockReleased: LockablePresenter,
    private val postLoadListener: AdapterAdLoadingCallback,
    private val adStateListener: AdStateListener
) : PrefetchController {

    private var presenterRegistry: PresenterRegistry? = null
    private val positions = sortedSetOf<Int>()

    override fun bind(parentZoneDetails: ParentZoneDetails?, presenterRegistry: PresenterRegistry) {
        this.presenterRegistry = presenterRegistry
    }

    @Synchronized
    override fun load(position: Int, requestKey: String) {
        if (positions.add(position)) {
            adStateListener.invalidate()
        }
    }

    override fun restart(position: Int) = removeAt(position)

    @Synchronized
    override fun removeAt(position: Int) {
        if (positions.remove(position)) {
            adStateListener.invalidate()
        }
    }

    @Synchronized
    override fun reset() {
        // The list is already redrawing for its content change, so it is not told again.
        positions.clear()
    }

    @Synchronized
    override fun release() {
        if (positions.isNotEmpty()) {
            positions.clear()
            adStateListener.invalidate()
        }
    }

    @Synchronized
    override fun getPositions(): List<Int> = positions.toList()

    @Synchronized
    override fun getCount(): Int = positions.size

    @Synchronized
    override fun isAdvertPosition(position: Int): Boolean = position in positions

    override fun getAdView(position: Int, parent: ViewGroup): View? {
        val presenter = presenterRegistry?.getForPosition(position)
        return if (presenter != null && presenter.isAdPresented()) {
            presenter.displayAdContainer
        } else {
            postLoadListener.getLoadingView(position, parent)
        }
    }
}
