package com.cyvodex.ad

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The device's advertising id (MAID) from Google Play services; null when the user limited ad
 * tracking or Google Play services cannot give one.
 */
class AdIdentifiers private constructor(private val context: Context) {

    fun getAdvertisingId(): String? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id
    } catch (e: Exception) {
        // Without Google Play services (GooglePlayServicesNotAvailableException) there is no id to give.
        null
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = AdIdentifiers(context.applicationContext)
    }
}
