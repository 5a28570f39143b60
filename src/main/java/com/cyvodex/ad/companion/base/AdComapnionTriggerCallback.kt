/*
 * Contract notified when a trigger starts or stops for a zone, with optional per-zone extras.
 */
package com.cyvodex.ad.companion.base

import androidx.annotation.Keep
import com.cyvodex.ad.companion.configuration.model.Zone

@Keep
interface AdComapnionTriggerCallback {

    fun onTriggerStart(zone: Zone, zoneExtras: Map<String, Any>?)

    fun onTriggerStop(zone: Zone, zoneExtras: Map<String, Any>?)
}
