package com.cyvodex.ad

import com.tallerio.application.models.OfflineLeaflet

/** Taps on the saved leaflets list: a tap opens the leaflet, a long press asks to delete it. */
interface OfflineLeafletListener {
    fun onLeafletClick(offlineLeaflet: OfflineLeaflet)

    fun onLeafletRemove(offlineLeaflet: OfflineLeaflet)
}
