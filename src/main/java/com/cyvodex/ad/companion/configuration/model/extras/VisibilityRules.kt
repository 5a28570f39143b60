/*
 * Visibility rule switch with a visible-area value and a duration.
 */
package com.cyvodex.ad.companion.configuration.model.extras

import androidx.annotation.Keep

@Keep
data class VisibilityRules(
    val enabled: Boolean,
    val visibleArea: Double,
    val duration: Int
)
