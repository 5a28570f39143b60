package com.cyvodex.ad

object ExtraConstants {
    /**
     * Minimum time between two Remote Config fetches, in seconds.
     */
    const val REMOTE_CONFIG_FETCH_TIME: Long = 3600L
}
