package com.cyvodex.ad

/** Turns a tracking URL into one that can be fetched, or null when it is not an http(s) URL. */
object UrlMapper {
    @JvmStatic
    fun map(url: String): String? {
        val trimmed = url.trim()
        return if (trimmed.startsWith("https://", ignoreCase = true) || trimmed.startsWith("http://", ignoreCase = true)) {
            trimmed
        } else {
            null
        }
    }
}
