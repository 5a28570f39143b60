package com.cyvodex.ad

/**
 * A store's circle above the leaflet list: its reel id, name, logo and number of new leaflets.
 */
data class ReelBubble(
    val id: String,
    val title: String,
    val iconUrl: String,
    val count: Int
)
