/*
 * Wraps a zone name with its parsed ZoneDetails and optional child details. It serves the ad stack
 * by index, refresh rates by ad type, an enabled flag read from extras, and a display name that is
 * normalized for big zones.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.cyvodex.ad.ChildZoneDetails
import com.cyvodex.ad.ZoneNameNormalizer

@Keep
data class Zone(val zoneName: String,
                val zoneDetails: ZoneDetails,
                val childZoneDetails: ChildZoneDetails? = null,
                val bigZone: Boolean = false
) : IZone {
    private companion object {
        const val EXTRAS_ZONE_ENABLED = "zoneEnabled"
    }

    private fun childSufixIfAny(): String? = childZoneDetails?.let {
        "(child: ${it.name}, variant: ${it.variant})"
    }

    /**
     * Indexes the adStack array directly, so an index outside 0 until getAdStackSize() throws.
     */
    @Throws(ArrayIndexOutOfBoundsException::class)
    fun getAdStackEntry(index: Int): AdType = zoneDetails.adStack[index]

    fun getAdStackSize() = zoneDetails.adStack.size

    /**
     * Only big zones have their name run through ZoneNameNormalizer; other zones return zoneName
     * unchanged.
     */
    fun getZoneNameWithoutSufix() = if (bigZone) {
        ZoneNameNormalizer.normalize(zoneName)
    } else {
        zoneName
    }

    // A zone stays enabled unless its extras explicitly say otherwise
    fun isEnabled(): Boolean {
        try {
            // toBoolean is true only for "true" in any case, so a present value such as "yes" or
            // "0" disables the zone, while a missing key or any exception keeps it enabled.
            zoneDetails.extras?.get(EXTRAS_ZONE_ENABLED)?.toString()?.let { return it.toBoolean() }
        } catch (e: Exception) {
        }
        return true
    }

    override fun getName(): String = zoneName

    override fun getRefreshRate(adType: AdType?): Int? = zoneDetails.refreshInterval?.getRefreshRateForAdOrNull(adType)

    override fun isChildZone(): Boolean = childZoneDetails != null

    /**
     * A child zone prints as "name (child: c, variant: v)"; any other zone prints just its name.
     */
    override fun toString(): String = childSufixIfAny()?.let { "$zoneName $it" } ?: zoneName
}
