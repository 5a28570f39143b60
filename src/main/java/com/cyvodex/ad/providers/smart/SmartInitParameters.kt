package com.cyvodex.ad.providers.smart

/**
 * Where Smart adverts of one format come from: the SDK's base URL, the site and the format id.
 */
data class SmartInitParameters(
    val url: String,
    val siteId: Int,
    val formatId: Int
)
