package com.cyvodex.ad

/**
 * A store's circle above the leaflet list: its reel id, name, logo, number of new leaflets and its
 * place in the row.
 */
data class ReelBubble(
    val id: String,
    val title: String,
    val iconUrl: String,
    val count: Int,
    val position: Int = 0
)
