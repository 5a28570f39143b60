package com.cyvodex.ad

import com.tallerio.application.models.Leaflet
import com.tallerio.application.modules.search.models.SearchItemType

/**
 * This item is never expandable and has an empty subtitle. Its toString prints as TallerioItem.
 */
data class TallerioSearchItem(val tallerio: List<Leaflet>) : SearchItem {
    override fun isExpandable(): Boolean =false
    override fun getSubtitle(): String =""
    override val type: SearchItemType get() =SearchItemType.TALLERIO
    override fun toString(): String =("TallerioItem(").toString()+
            "tallerio=$tallerio"+
            ")"
}
