package com.cyvodex.ad

import android.os.Build

/**
 * Whether the ad companion SDK can run on this device: its native views need Android 7.0.
 */
object AdCompanionAvailability {
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
