package com.cyvodex.ad

/**
 * Maps viewer pager positions (which may hold advert slots) to leaflet content positions and back.
 */
interface LeafletPagerPositionMapper {
    fun isAdvertPosition(adapterPosition: Int): Boolean
    fun getContentPositionForAdapter(adapterPosition: Int): Int
    fun getContentPositionOrAdvert(position: Int): Int
    fun getAdapterPositionForContent(contentPosition: Int): Int
    fun getNextContentAdapterPosition(adapterPosition: Int): Int
    fun getPreviousContentAdapterPosition(adapterPosition: Int): Int
}
