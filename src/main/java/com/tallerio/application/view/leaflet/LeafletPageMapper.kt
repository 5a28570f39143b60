/*
 * Maps between pager positions and leaflet page numbers. Inserts add extra pages, and an opted-in
 * reader gets one extra last page that shows recommendations. The page count and the position
 * conversions all count inserts through hasInsertAt, scanning the indices one by one.
 */
package com.tallerio.application.view.leaflet

import androidx.fragment.app.Fragment
import com.tallerio.application.models.Leaflet

class LeafletPageMapper(private val leaflet: Leaflet) {
    fun createPage(position: Int, leafletId: String?, isOptedIn: Boolean): Fragment =
        if (isOptedIn && position == getPageCount(isOptedIn) - 1) {
            RecommendationFragment.newInstance()
        } else {
            LeafletPageFragment.newInstance(position, leafletId)
        }

    fun getPageCount(isOptedIn: Boolean): Int {
        val pageCount = if (!leaflet.hasInserts()) {
            leaflet.pageCount
        } else {
            // Each insert found at indices 0 through pageCount + 1 adds one page to the count.
            leaflet.pageCount + countSpreadsUpTo(leaflet.pageCount + 1)
        }

        return pageCount + (if (isOptedIn) 1 else 0)
    }

    /**
     * Maps a view position to the leaflet's page number.
     *
     * @param viewPosition View position.
     * @return Leaflet page number.
     */
    fun getLeafletPageAt(viewPosition: Int): Int {
        return leaflet.getPageNumber(viewPosition)
    }

    fun toLeafletPosition(viewPosition: Int): Int {
        var position = viewPosition

        if (leaflet.hasInserts()) {
            position += countSpreadsUpTo(position)
        }

        // For example, with no inserts, view position 3 maps to leaflet position 2.
        return position - 1
    }

    /**
     * Unlike toLeafletPosition, this counts only inserts at indices 1 until position.
     */
    fun toPagePosition(position: Int): Int = position + countSpreadsBefore(position) - 1

    // Counts inserts at indices 1 until position.
    private fun countSpreadsBefore(position: Int): Int {
        var spreadCount = 0
        if (!leaflet.hasInserts()) {
            return spreadCount
        }
        for (i in 1 until position) {
            if (leaflet.hasInsertAt(i)) {
                spreadCount++
            }
        }

        return spreadCount
    }

    // Counts inserts at indices 0 through position.
    private fun countSpreadsUpTo(position: Int): Int {
        var spreadCount = 0
        if (!leaflet.hasInserts()) {
            return spreadCount
        }
        for (i in 0..position) {
            if (leaflet.hasInsertAt(i)) {
                spreadCount++
            }
        }

        return spreadCount
    }
}
