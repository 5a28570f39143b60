/*
 * Holds one in-feed advert: its delivery state, its container, its presenter and the content
 * position it follows. The mapper and the pager factory read these fields, while adState,
 * container and position are updated in place on the same entry.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.EmptyPosition
import com.cyvodex.ad.companion.display.presenters.LifecycleDisplayAdPresenter
import java.util.UUID

/**
 * `container` - container with ad delivered.
 * `adState` - mutable, updated while the ad is being delivered.
 **/
internal data class DisplayableEntry(
    var adState: AdState,
    var container: InFeedDisplayAdContainer,
    val displayAdPresenter: LifecycleDisplayAdPresenter,
    var positionOfContentPrecedingTheAdvert: ItemPosition = EmptyPosition(),
    val id: Long = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE // positive Long
) {

    fun isLoading() = adState matches AdState.Group.LOADING

    fun isSettled() = adState matches AdState.Group.SETTLED

    /**
     * Returns the container only when adState is exactly RESERVED, and null for every other state,
     * including other SETTLED states.
     */
    fun reservedContainer() = if (adState == AdState.RESERVED) {
        container
    } else null
}
