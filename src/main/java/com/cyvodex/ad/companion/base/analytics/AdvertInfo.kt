/*
 * Describes one advert by its zone and its controller and rotator hashes. The state is mutable,
 * starts at CREATED and counts in equals.
 */
package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep
import com.cyvodex.ad.ChildZoneDetails
import com.cyvodex.ad.companion.configuration.model.AdType

@Keep
data class AdvertInfo(
    val zone: String,
    val advertControllerHash: Int,
    val rotatorHash: Int,
    val adType: AdType,
    val childZoneDetails: ChildZoneDetails?,
    var state: AdvertControllerState = AdvertControllerState.CREATED
)
