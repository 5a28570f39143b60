/*
 * Converts positions between content indexes and advert indexes in a list that mixes content and
 * adverts. Null entries are dropped, and only the result of settledAdverts() is counted. Each
 * entry is placed by the content position that precedes it.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.AdvertPosition
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.ContentPosition
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.EmptyPosition

internal fun ContentPosition.toAdvertPosition(collection: Collection<DisplayableEntry?>): AdvertPosition {
    val filtered = collection.filterNotNull().settledAdverts()
    // Each entry's anchor is mapped to a content position first. Every anchor at or before this
    // content index removes one slot to give the advert index.
    val shift = filtered.count { it.positionOfContentPrecedingTheAdvert.toContentPosition(filtered).position <= this.position }
    return AdvertPosition(this.position - shift)
}

internal fun ItemPosition.toContentPosition(collection: Collection<DisplayableEntry?>): ItemPosition {
    val filtered = collection.filterNotNull().settledAdverts()

    if (this is EmptyPosition) return this//just return empty position

    // A first estimate counts anchors at or before the raw position. The count is taken again at
    // the shifted position, because the shift can pass more anchors. Example with anchors at 2 and
    // 4, position 3: shiftDown is 1, the count at 4 gives shiftUp 2, and the result is
    // ContentPosition(5).
    val shiftDown: Int = countAtOrBefore(filtered, position)
    val shiftUp: Int = countAtOrBefore(filtered, position + shiftDown)

    return ContentPosition(position + shiftUp)
}

/**
 * The comparison is inclusive, so an anchor equal to realPosition counts.
 */
private fun countAtOrBefore(presenters: Collection<DisplayableEntry>, realPosition: Int) = presenters
        .count { it.positionOfContentPrecedingTheAdvert.position <= realPosition }
