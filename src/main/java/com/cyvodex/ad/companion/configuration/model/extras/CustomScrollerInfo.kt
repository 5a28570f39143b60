/*
 * Custom scroller switch with a scroll speed that may be null.
 */
package com.cyvodex.ad.companion.configuration.model.extras

import androidx.annotation.Keep

@Keep
data class CustomScrollerInfo(
    val enabled: Boolean,
    val scrollSpeed: Int?
)
