package com.cyvodex.ad

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/**
 * Device location through the fused location provider; without a context there is no provider.
 */
class LocationClient(val source: LocationSource)

class LocationSource(val client: FusedLocationProviderClient?) {
    companion object {
        fun create(context: Context?): LocationSource =
            LocationSource(context?.let { LocationServices.getFusedLocationProviderClient(it) })
    }
}
