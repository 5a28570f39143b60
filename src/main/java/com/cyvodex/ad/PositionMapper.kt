package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails

/**
 * Where the next advert of a feed goes, seen from the list position being shown.
 */
object PositionMapper {
    /**
     * The first advert slot (see [PresenterRegistry]) at or after [position] that lies within the
     * zone's prefetch distance of it (one position ahead when prefetch is 0); null when there is
     * none, or no zone.
     */
    fun findAdvertPosition(parentZoneDetails: ParentZoneDetails?, position: Int): Int? {
        val zone = parentZoneDetails ?: return null
        val step = zone.offset + 1
        val index = if (position <= zone.start) 0 else (position - zone.start + step - 1) / step
        if (index >= zone.count) {
            return null
        }
        val slot = zone.start + index * step
        return slot.takeIf { it - position <= maxOf(zone.prefetch, 1) }
    }
}
