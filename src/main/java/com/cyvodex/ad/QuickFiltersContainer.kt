package com.cyvodex.ad

/**
 * The quick-filter row of a recipe list: the filters offered and the ones the user has selected.
 */
interface QuickFiltersContainer {
    val filters: List<String>
    val selectedFilters: Set<String>
}
