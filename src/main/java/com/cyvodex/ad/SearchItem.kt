package com.cyvodex.ad

import com.tallerio.application.modules.search.models.SearchItemType

/** One suggestion of the search screen. */
interface SearchItem {
    val type: SearchItemType

    /** The word put in the search box when this suggestion is picked. */
    val keyWord: String get() = ""

    fun isExpandable(): Boolean

    /** Whether the typed phrase is this suggestion exactly, not only a part of it. */
    fun isFullMatch(): Boolean = false

    fun getSubtitle(): String
}
