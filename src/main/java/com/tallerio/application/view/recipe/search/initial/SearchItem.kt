/*
 * Lists the four kinds of row on the initial search screen; because the interface is sealed, the
 * adapter's when over it must cover every kind.
 */
package com.tallerio.application.view.recipe.search.initial

import com.cyvodex.ad.QuickFiltersContainer
import com.cyvodex.ad.RecipeCook
import com.cyvodex.ad.SearchSuggestion

sealed interface SearchItem {
    data class QuickFiltersItem(val quickFiltersContainer: QuickFiltersContainer) : SearchItem

    data class HeaderItem(val textRes: Int) : SearchItem

    data class RecommendedCookItem(val cook: RecipeCook) : SearchItem

    data class SearchSuggestionItem(val suggestion: SearchSuggestion) : SearchItem
}
