/*
 * Holds two mutable lists of string pairs; every instance starts with its own empty lists.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class SmartConfig(
    var AdForceScale: MutableList<Pair<String, String>> = emptyList<Pair<String, String>>().toMutableList(),
    var ForceNoScale: MutableList<Pair<String, String>> = emptyList<Pair<String, String>>().toMutableList()
)
