package com.cyvodex.ad

import com.tallerio.application.api.SearchTerm
import com.tallerio.application.modules.search.models.SearchItemType

/** A product word from the search terms, with the leaflet pages it occurs on. */
data class SearchTermItem(
    val searchTerm: SearchTerm,
    val exactMatch: Boolean,
    val normalizedWord: String
) : SearchItem {
    val wordOccurences get() = searchTerm.occurrences
    override val type: SearchItemType get() = SearchItemType.PRODUCT
    override val keyWord: String get() = searchTerm.word
    override fun isFullMatch(): Boolean = exactMatch
    override fun isExpandable(): Boolean = false
    override fun getSubtitle(): String = ""
}
