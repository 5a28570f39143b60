package com.cyvodex.ad

/**
 * The zone a presenter shows: a zone by name, or advert number [childZoneName] of a feed zone.
 */
data class ZoneRequest(val zoneName: String, val childZoneName: Int = NO_CHILD) {
    val isChildZone: Boolean
        get() = childZoneName != NO_CHILD

    /** Identifies the advert requested: the zone and, for a feed advert, its slot. */
    fun getRequestKey(): String = if (isChildZone) "$zoneName#$childZoneName" else zoneName

    private companion object {
        const val NO_CHILD = -1
    }
}
