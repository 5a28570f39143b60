package com.cyvodex.ad

import com.tallerio.application.api.Occurrence
import com.tallerio.application.models.Leaflet

/** Receives taps on leaflet tiles: a single leaflet, or a tile standing for a group of leaflets. */
interface LeafletClickListener {
    fun onLeafletClicked(leaflet: Leaflet, occurrence: Occurrence?, position: Int)
    fun onGroupClicked(groupId: String)
}
