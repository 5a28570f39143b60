package com.tallerio.application.data.interactors

import com.tallerio.application.models.Leaflet

internal class LeafletDistanceComparator : Comparator<Leaflet> {

    /**
     * Orders by distanceKm ascending, so the nearest tallerio come first.
     */
    override fun compare(o1: Leaflet, o2: Leaflet) = compareValues(o1.distanceKm, o2.distanceKm)
}
