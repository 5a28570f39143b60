package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.ZoneDetails
import com.cyvodex.ad.companion.util.ExtraMargins

/**
 * Horizontal margins of a banner that follows its container: the zone's extras "margins", else
 * the global banner margins for the screen (big or regular), written as "16dp", "24px" or "5%".
 * Adverts of fixed size get none.
 */
object AdSizeResolver {
    fun resolveAdSize(zone: Zone, bannerType: BannerType): ExtraMargins? {
        if (bannerType != BannerType.STANDARD) {
            return null
        }
        val margins = zone.zoneDetails.extras?.get(ZoneDetails.EXTRAS_MARGINS)?.toString()
            ?: AdCompanion.configuration.globalMargins?.banner?.let {
                if (AdCompanion.shouldUseBigScreenLayout(AdCompanion.application)) it.big else it.regular
            }
            ?: return null
        val text = margins.trim()
        val unit = when {
            text.endsWith("%") -> ExtraMarginUnit.PERCENT
            text.endsWith("px") -> ExtraMarginUnit.PX
            else -> ExtraMarginUnit.DP
        }
        val value = text.trimEnd('%', 'p', 'x', 'd').trim().toIntOrNull() ?: return null
        return ExtraMargins(value, unit)
    }
}
