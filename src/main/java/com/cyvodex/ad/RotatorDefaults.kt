package com.cyvodex.ad

/**
 * The rotation's default advert listener: it only keeps whether listening is enabled (it is off
 * while a closed fullscreen advert waits for the next provider result).
 */
object RotatorDefaults {
    @Volatile
    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
