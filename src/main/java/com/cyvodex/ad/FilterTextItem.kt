/*
 * Search-list entry for the typed phrase itself: it reports type PLUG, uses the phrase as its key
 * word, has an empty subtitle and never expands.
 */
package com.cyvodex.ad

import com.tallerio.application.modules.search.models.SearchItemType

/** "Show all results for" the typed phrase. */
data class FilterTextItem(val phrase: String) : SearchItem {
    override val type: SearchItemType get() = SearchItemType.PLUG
    override val keyWord: String get() = phrase
    override fun isExpandable(): Boolean = false
    override fun getSubtitle(): String = ""
}
