package com.cyvodex.ad

import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store

/**
 * Simple data structure holding lists of recommended [Leaflet] and [Store].
 */
data class Recommendation(
    val tallerio: List<Leaflet>,
    val stores: List<Store>
)
