/*
 * Holds four nullable margin strings, one per layout variant; any may be absent.
 */
package com.cyvodex.ad.companion.configuration.model.marginData

import androidx.annotation.Keep

@Keep
data class Margins(
    val regular: String?,
    val big: String?,
    val tabletPortrait: String?,
    val tabletLandscape: String?
)
