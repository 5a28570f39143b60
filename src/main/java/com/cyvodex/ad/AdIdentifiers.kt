package com.cyvodex.ad

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The device's advertising id (MAID) from Google Play services; null when the user limited ad
 * tracking.
 */
class AdIdentifiers private constructor(private val context: Context) {

    fun getAdvertisingId(): String? =
        AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = AdIdentifiers(context.applicationContext)
    }
}
