package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter

/**
 * The advert slots of a feed zone and the presenter of each. Slot k (from 0) is the list position
 * start + k * (offset + 1): the zone's first advert comes at start, then one after every offset
 * items, each advert taking a position of its own.
 */
class PresenterRegistry(private val parentZoneDetails: ParentZoneDetails?) {

    internal val presenters = HashMap<Int, ChildDisplayAdPresenter>()

    /**
     * The slot at the list position, or -1 when no advert belongs there.
     */
    fun getDisplayIndex(adapterPosition: Int): Int {
        val zone = parentZoneDetails ?: return -1
        val step = zone.offset + 1
        val fromStart = adapterPosition - zone.start
        if (fromStart < 0 || fromStart % step != 0) {
            return -1
        }
        val index = fromStart / step
        return if (index < zone.count) index else -1
    }

    /** The slot a placeholder for the list position goes to (past the zone's count when none). */
    fun getInsertIndex(adapterPosition: Int): Int =
        getDisplayIndex(adapterPosition).takeIf { it >= 0 } ?: Int.MAX_VALUE

    fun getPresenter(displayIndex: Int): ChildDisplayAdPresenter? = presenters[displayIndex]

    fun getAtIndex(displayIndex: Int): ChildDisplayAdPresenter? = getPresenter(displayIndex)

    fun getForPosition(adapterPosition: Int): ChildDisplayAdPresenter? = presenters[getDisplayIndex(adapterPosition)]

    fun putPresenter(displayIndex: Int, presenter: ChildDisplayAdPresenter) {
        presenters[displayIndex] = presenter
    }

    fun lockAll(lockToSet: Int) {
        presenters.values.forEach { it.lockAdDisplay(lockToSet) }
    }

    fun unlockAll(lockToDisable: Int) {
        presenters.values.forEach { it.unlockAdDisplay(lockToDisable) }
    }

    fun destroyAll() {
        presenters.values.forEach { it.destroy() }
        presenters.clear()
    }
}
