package com.cyvodex.ad

import com.tallerio.application.view.search.SearchViewModel.FilterMode

/** The search screen's store filter: its mode and the stores picked for it. */
data class SearchFilters(
    val filtersMode: FilterMode,
    val selectedStoresUsableNames: List<String>
)
