package com.cyvodex.ad

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Signing in goes through Google, so the account rows of the menu are offered only where Google
 * Play services are usable.
 */
object LoginAvailability {
    @JvmStatic
    fun isAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
