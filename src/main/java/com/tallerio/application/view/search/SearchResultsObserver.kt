/*
 * Receives suggestion lists from a phrase search. For automatic searches, the first full-match
 * item is opened at once through onSearchItemSelected; otherwise the whole list goes to
 * setSearchItems.
 */
package com.tallerio.application.view.search

import com.cyvodex.ad.SearchItem
import io.reactivex.rxjava3.functions.Consumer

internal class SearchResultsObserver(
  private val isAutomatic: Boolean,
  private val model: SearchViewModel
) : Consumer<List<SearchItem>> {

  private fun onResults(searchResults: List<SearchItem>) {
    if (isAutomatic) {
      searchResults.find {
        it.isFullMatch()
      }?.let {
        model.onSearchItemSelected(it)
      } ?: model.setSearchItems(searchResults)
    } else {
      model.setSearchItems(searchResults)
    }
  }

  override fun accept(searchResults: List<SearchItem>) {
    onResults(searchResults)
  }
}
