package com.cyvodex.ad

/**
 * Tracking links may carry a [timestamp] macro so each hit is a new URL. Null for a blank link.
 */
object TrackingUrls {
    fun prepare(url: String): String? =
        url.trim().takeIf { it.isNotEmpty() }
            ?.let { UrlUtils.applyMacros(it, mapOf("timestamp" to System.currentTimeMillis().toString())) }
}
