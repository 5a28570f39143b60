package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails

/**
 * The list positions a feed's loaded adverts hold. An advert takes its position once loaded and
 * keeps it until it fails, is removed, or the list releases or resets its adverts.
 */
interface PrefetchController {
    fun bind(parentZoneDetails: ParentZoneDetails?, presenterRegistry: PresenterRegistry)

    /** The advert of the slot at [position] loaded: it takes that position. */
    fun load(position: Int, requestKey: String)

    /** The advert at [position] failed its whole stack: the position goes back to content. */
    fun restart(position: Int)

    fun removeAt(position: Int)

    /** The content changed: held positions are dropped and taken again as adverts load. */
    fun reset()

    /** The list lets its adverts go (display locked, list detached). */
    fun release()

    fun getPositions(): List<Int>

    fun getCount(): Int

    fun isAdvertPosition(position: Int): Boolean

    fun getAdView(position: Int, parent: ViewGroup): View?
}
