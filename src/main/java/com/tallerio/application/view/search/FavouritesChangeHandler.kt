package com.tallerio.application.view.search

import com.cyvodex.ad.StoreResult
import kotlinx.coroutines.flow.FlowCollector

internal class FavouritesChangeHandler(private val model: SearchViewModel) : FlowCollector<List<String>> {

  override suspend fun emit(value: List<String>) {
    val itemsToInvalidate = mutableListOf<Int>()
    // Only StoreResult rows whose store usable name is in the emitted list are marked. Indexes are
    // positions in the current searchResults.
    model.searchResults.value?.forEachIndexed { resultItemIndex, resultItem ->
      if (resultItem is StoreResult && resultItem.store.usableName in value) {
        itemsToInvalidate += resultItemIndex
      }
    }
    // No event is sent when no shown store matches.
    if (itemsToInvalidate.isNotEmpty()) {
      model.secondaryEvents.postValue(
          SearchViewModel.SearchEvent.InvalidateSearchResults(itemsToInvalidate = itemsToInvalidate)
      )
    }
  }
}
