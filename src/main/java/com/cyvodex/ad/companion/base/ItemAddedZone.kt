/*
 * Wraps an optional zone and checks whether its name matches a given name.
 */
package com.cyvodex.ad.companion.base

import android.app.Application
import androidx.annotation.Keep
import com.cyvodex.ad.ZoneNameNormalizer
import com.cyvodex.ad.companion.configuration.model.Zone

@Keep
class ItemAddedZone(private val zone: Zone?) {

    fun isZoneMatch(application: Application, zoneToMatch: String): Boolean {
        // A null zone never matches. With a big-screen layout and a big zone, the given name is
        // normalized before comparing; otherwise the names must match exactly.
        zone ?: return false
        val zoneName = zone.zoneName
        return if (AdCompanion.shouldUseBigScreenLayout(application) && zone.bigZone) {
            zoneName ==
                ZoneNameNormalizer.normalize(zoneToMatch)
        } else {
            zoneName == zoneToMatch
        }
    }
}
