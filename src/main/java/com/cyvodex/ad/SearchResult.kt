package com.cyvodex.ad

import com.tallerio.application.api.Occurrence
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store

/** One row of the final search results: a leaflet page with the word, a store, or a leaflet. */
sealed interface SearchResult

/** The page of [leaflet] where a searched word occurs. */
data class LeafletPageResult(val leaflet: Leaflet, val occurrence: Occurrence) : SearchResult

data class StoreResult(val store: Store) : SearchResult

data class LeafletResult(val leaflet: Leaflet) : SearchResult
