package com.cyvodex.ad

import com.tallerio.application.models.Store
import com.tallerio.application.modules.search.models.SearchItemType

/** A store whose name matches the phrase; matchIndex is where in the name the match starts. */
data class ShopItem(
    val store: Store,
    val exactMatch: Boolean,
    val matchIndex: Int
) : SearchItem {
    override val type: SearchItemType get() = SearchItemType.SHOP
    override val keyWord: String get() = store.visibleName
    override fun isFullMatch(): Boolean = exactMatch
    override fun isExpandable(): Boolean = false
    override fun getSubtitle(): String = ""
}
