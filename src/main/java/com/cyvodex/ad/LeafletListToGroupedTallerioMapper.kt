package com.cyvodex.ad

import com.google.common.collect.ImmutableListMultimap
import com.tallerio.application.models.Leaflet
import javax.inject.Inject

/**
 * Groups leaflets by group id; a leaflet without one forms its own group under its id. Groups and
 * the leaflets in them keep the order of the list.
 */
class LeafletListToGroupedTallerioMapper @Inject constructor() {
    fun map(tallerio: List<Leaflet>): ImmutableListMultimap<String, Leaflet> {
        val builder = ImmutableListMultimap.builder<String, Leaflet>()
        tallerio.forEach { leaflet -> builder.put(leaflet.groupId ?: leaflet.id, leaflet) }
        return builder.build()
    }
}
