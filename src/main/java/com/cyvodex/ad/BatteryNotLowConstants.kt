package com.cyvodex.ad

/**
 * Battery level fraction used as the not-low threshold.
 */
const val NOT_LOW_THRESHOLD = 0.15f
/**
 * Shared log tag, computed once when this file's class is initialised.
 */
val TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
