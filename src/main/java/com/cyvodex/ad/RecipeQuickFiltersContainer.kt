package com.cyvodex.ad

/**
 * Recipe quick filters (tag names from the remote configuration) with the current selection.
 */
data class RecipeQuickFiltersContainer(
    override val filters: List<String>,
    override val selectedFilters: Set<String> = emptySet(),
) : QuickFiltersContainer
