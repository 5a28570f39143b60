/*
 * A search result whose key word and subtitle both come from the first of its grouped leaflets.
 */
package com.cyvodex.ad

import com.tallerio.application.models.Leaflet
import com.tallerio.application.modules.search.models.SearchItemType

/** Leaflets of one store and type whose additional info matches the phrase. */
data class TallerioGroupItem(
    val tallerio: MutableList<Leaflet>,
    val leafletType: String,
    val matchIndex: Int,
    val exactMatch: Boolean
) : SearchItem {
    override val type: SearchItemType get() = SearchItemType.LEAFLET_ADDITIONAL_INFO
    /**
     * The leaflet list must not be empty. A null additionalInfo1 gives an empty key word.
     */
    override val keyWord: String get() = tallerio[0].additionalInfo1 ?: ""
    override fun isFullMatch(): Boolean = exactMatch
    /**
     * Only a group of two or more leaflets expands.
     */
    override fun isExpandable(): Boolean = tallerio.size > 1
    override fun getSubtitle(): String = tallerio[0].store.visibleName
}
