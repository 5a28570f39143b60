package com.cyvodex.ad

import android.app.Application
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.ConfigurationProvider
import com.cyvodex.ad.companion.configuration.impl.AdConfiguration
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.ZoneDetails
import com.cyvodex.ad.companion.configuration.utils.ZoneDetailsNotFoundException
import com.cyvodex.ad.companion.configuration.utils.fromJson

/**
 * Reads zones from the configuration: each zone is a JSON value under "AdZone" + zone name. On a
 * big-screen layout the "_big" variant of a zone is used when the configuration has one.
 */
class ConfigurationSource(
    private val application: Application,
    private val configurationProvider: ConfigurationProvider
) {
    private fun zoneJson(zoneName: String): String? =
        configurationProvider.getString(AdConfiguration.AD_ZONE_PREFIX + zoneName)

    fun getZone(zoneName: String): Zone {
        val name = ZoneNameNormalizer.normalize(zoneName)
        if (AdCompanion.shouldUseBigScreenLayout(application)) {
            zoneJson(name + ZoneNameNormalizer.BIG_ZONE_SUFFIX)?.fromJson<ZoneDetails>()?.let {
                return Zone(name, it, bigZone = true)
            }
        }
        val details = zoneJson(name)?.fromJson<ZoneDetails>()
            ?: throw ZoneDetailsNotFoundException("No configuration for zone $zoneName")
        return Zone(name, details)
    }

    fun getParentZone(zoneName: String): ParentZone =
        ParentZone(zoneName, zoneJson(zoneName)?.fromJson<ParentZoneDetails>())

    /**
     * Children are used in turn: advert number childIndex of the feed takes child
     * childIndex modulo the number of children.
     */
    fun getChildZone(zoneName: String, childIndex: Int): Zone {
        val children = getParentZone(zoneName).details?.children
        if (children.isNullOrEmpty()) {
            throw ZoneDetailsNotFoundException("No child zones for zone $zoneName")
        }
        val variant = childIndex % children.size
        return Zone(zoneName, children[variant], ChildZoneDetails(zoneName, variant))
    }
}
