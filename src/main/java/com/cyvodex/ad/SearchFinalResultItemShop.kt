/*
 * Wraps one Store as a search result item whose toString shows only that store.
 */
package com.cyvodex.ad

import com.tallerio.application.models.Store

data class SearchFinalResultItemShop(val store: Store) : SearchFinalResultItem() {
    override fun toString(): String =("SearchFinalResultItemShop(").toString()+
        "store=$store"+
    ")"
}
