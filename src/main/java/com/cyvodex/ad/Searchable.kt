package com.cyvodex.ad

/** A list that can be filtered by a search query; an empty query shows everything again. */
interface Searchable {
    fun search(query: String)
}
