package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails

/**
 * A feed zone by name; details is null when the configuration has no valid entry for it.
 */
data class ParentZone(val zoneName: String, val details: ParentZoneDetails?)
