package com.tallerio.application.view.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.SearchRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.SearchResultsLeaflet
import com.tallerio.application.models.Store
import com.tallerio.application.modules.SettingsModule
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.FavouritesModule
import com.cyvodex.ad.LeafletPageResult
import com.cyvodex.ad.LeafletResult
import com.cyvodex.ad.TallerioSearchItem
import com.cyvodex.ad.ListsProvider
import com.cyvodex.ad.LocalizedSearchConfig
import com.cyvodex.ad.PL1
import com.cyvodex.ad.SchedulersProvider
import com.cyvodex.ad.SearchItem
import com.cyvodex.ad.SearchResult
import com.cyvodex.ad.ShowAllSearchItem
import com.cyvodex.ad.StoreFilterItem
import com.cyvodex.ad.StoreResult
import com.cyvodex.ad.StoreSearchItem
import com.cyvodex.ad.StoreToFavouriteUseCase
import com.cyvodex.ad.TD
import com.cyvodex.ad.WU0
import com.cyvodex.ad.WordSearchItem
import com.cyvodex.ad.Zj0
import com.cyvodex.ad.az
import com.cyvodex.ad.dN1
import com.cyvodex.ad.or0
import com.cyvodex.ad.u92
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch

@Zj0
class SearchViewModel @or0 constructor(
  private val settingsModule: SettingsModule,
  private val leafletRepository: LeafletRepository,
  private val schedulersProvider: SchedulersProvider,
  private val searchRepository: SearchRepository,
  private val listsProvider: ListsProvider,
  private val favouritesModule: FavouritesModule,
  private val localizedSearchConfig: LocalizedSearchConfig,
  private val refreshDataUseCase: RefreshDataUseCase,
  private val storeToFavouriteUseCase: StoreToFavouriteUseCase,
  private val dispatchersProvider: DispatchersProvider
) : u92() {

  private var searchJob: Disposable? = null
  private var searchResultsJob: Disposable? = null
  private var saveSearchWordJob: Disposable? = null
  private var storesJob: Disposable? = null
  private var popularTallerioJob: Disposable? = null
  private var popularStoresJob: Disposable? = null

  private var currentSearchPhrase: String? = null
  private var savedFilterState: FiltersEntryState? = null

  val events: dN1<SearchEvent> = dN1()
  val secondaryEvents: dN1<SearchEvent> = dN1()
  val searchState: WU0<SearchState> = WU0(SearchState.IdleState)
  val refreshResult: LiveData<Result<Any>> = refreshDataUseCase.resultFlow()
      .asLiveData(viewModelScope.coroutineContext)

  val searchTip: WU0<String> = WU0()
  val popularWords: WU0<List<String>> = WU0()
  val popularTallerio: WU0<List<Leaflet>> = WU0()
  val popularStores: WU0<List<Store>> = WU0()

  val storeItems: WU0<List<StoreFilterItem>> = WU0()
  val selectedFilterCount: WU0<Int> = WU0()
  val filterMode: WU0<FilterMode> = WU0(FilterMode.FILTER_MODE_ALL)

  val includePopularTallerio: WU0<Boolean> = WU0(false)
  val includePopularStores: WU0<Boolean> = WU0(false)
  val includeAdBanner: WU0<Boolean> = WU0(false)

  val suggestedWords: LiveData<List<String>> = searchRepository.searchHistory

  val searchItems: WU0<List<SearchItem>> = WU0()
  val searchResults: WU0<List<SearchResult>> = WU0()

  private var currentSearchResults: List<SearchResult> = emptyList()

  val searchMode: SearchConfig.SearchMode
    get() = localizedSearchConfig.searchMode

  init {
    observeFavouritesChange()
  }

  private fun applyFilter(filterMode: FilterMode) {
    this.filterMode.r(filterMode)
    searchResults.r(filterResults(filterMode, currentSearchResults))
  }

  private fun loadPopularTallerio() {
    if (!isPopularTallerioEnabled()) {
      return
    }
    val popularLeafletIds = settingsModule.searchSettings?.popularTallerio ?: return
    popularTallerioJob?.dispose()
    popularTallerioJob = leafletRepository.getTallerio(popularLeafletIds)
        .P1(schedulersProvider.io())
        .Q0 { list ->
          var result = list
          // MAX_POPULAR_TALLERIO is a target, not a cap. If 4 configured tallerio load, 3 random
          // tallerio from popular stores are appended. If 9 load, all 9 are kept.
          val popularTallerioDiff = MAX_POPULAR_TALLERIO - list.size
          if (popularTallerioDiff > 0) {
            result = result + getPopularTallerioFor(popularTallerioDiff)
          }
          result
        }
        .i1(schedulersProvider.main())
        .M1(
            TD { tallerio -> popularTallerio.r(tallerio) },
            PopularTallerioErrorLogger
        )
  }

  private fun deselectAllStores(setAllFilterMode: Boolean = false) {
    // isSelected is changed on the existing item objects, so any list sharing them sees the
    // change. onFiltersClicked copies items for that reason.
    val currentList = storeItems.f()?.map { item ->
      item.isSelected = false
      item
    }
    storeItems.r(currentList)
    if (setAllFilterMode) {
      applyFilter(FilterMode.FILTER_MODE_ALL)
      saveFilterSelection()
    }
  }

  private fun loadPopularStores() {
    if (!isPopularStoresEnabled()) {
      return
    }
    if (settingsModule.searchSettings?.popularStores == null) {
      return
    }
    popularStoresJob?.dispose()
    popularStoresJob = PL1.D0 { popularStoresList() }
        .P1(schedulersProvider.io())
        .i1(schedulersProvider.main())
        .M1(
            TD { stores -> popularStores.r(stores) },
            PopularStoresErrorLogger
        )
  }

  private fun filterResults(filterMode: FilterMode, results: List<SearchResult>): List<SearchResult> {
    return when (filterMode) {
      FilterMode.FILTER_MODE_ALL -> {
        selectedFilterCount.o(0)
        results
      }
      FilterMode.FILTER_MODE_FAVOURITE -> {
        selectedFilterCount.o(0)
        results.filter {
          // This when is an expression, so each SearchResult subtype needs a branch here, in
          // buildStoreItems and in the SELECTED branch.
          when (it) {
            is LeafletPageResult -> it.leaflet.store.isFavourite
            is StoreResult -> it.store.isFavourite
            is LeafletResult -> it.leaflet.store.isFavourite
          }
        }
      }
      FilterMode.FILTER_MODE_SELECTED -> {
        // The selected-store count is set inside the per-result lambda. With an empty result list
        // it keeps its previous value.
        results.filter {
          val selectedStores = storeItems.f()?.filter { it.isSelected }?.map { it.store } ?: emptyList()
          selectedFilterCount.o(selectedStores.size)
          val storeIds = selectedStores.map { it.id }
          when (it) {
            is LeafletPageResult -> storeIds.contains(it.leaflet.store.id)
            is StoreResult -> storeIds.contains(it.store.id)
            is LeafletResult -> storeIds.contains(it.leaflet.store.id)
          }
        }
      }
    }
  }

  private fun loadPopularWords() {
    if (!localizedSearchConfig.isPopularWordsEnabled) {
      return
    }
    val words = settingsModule.searchSettings?.popularWords
    if (words != null) {
      popularWords.r(words)
    }
  }

  // Picks `count` random tallerio of the popular stores.
  private fun getPopularTallerioFor(count: Int): List<Leaflet> {
    val tallerio = popularStoresList()
        .map { store ->
          store.tallerio
        }.flatten()
    // Shuffling indices draws without repeats within one call. When the popular stores hold fewer
    // tallerio than count, all of them are returned.
    return tallerio.indices.shuffled().take(count).map { tallerio[it] }
  }

  private fun loadSearchTip() {
    val tip = settingsModule.searchSettings?.searchTip ?: return
    searchTip.r(tip)
  }

  private fun refreshStoreItems() {
    storesJob?.dispose()
    storesJob = PL1.D0 { buildStoreItems() }
        .P1(schedulersProvider.io())
        .i1(schedulersProvider.main())
        .M1(
            TD { items -> storeItems.r(items) },
            StoreItemsErrorLogger
        )
  }

  // Stores present in the current results, plus the ones still selected in the filter.
  private fun buildStoreItems(): List<StoreFilterItem> {
    val allStores = listsProvider.allStores
    val storesFromResults = currentSearchResults.map {
      when (it) {
        is StoreResult -> it.store
        is LeafletPageResult -> it.leaflet.store
        is LeafletResult -> it.leaflet.store
      }
    }
    // Keeps stores that appear in the current results plus stores still selected by id, in
    // allStores order. With no results, only the selected stores remain.
    return allStores.map { store ->
      StoreFilterItem(store, false)
    }.filter { storeItem ->
      val isInResults = storesFromResults.isNotEmpty() &&
          storesFromResults.any { storeItem.store.id == it.id }
      val wasSelected = storeItems.f()?.find {
        storeItem.store.id == it.store.id && it.isSelected
      } != null
      if (wasSelected) {
        storeItem.isSelected = true
      }
      isInResults || wasSelected
    }
  }

  private fun loadStoreFilterSettings() {
    val filterSettings = searchRepository.getFilterSettings()
    filterMode.r(filterSettings.filterMode)
    val selectedStores = listsProvider.allStores.filter {
      // Saved ids with no matching store are dropped. Restored items start selected.
      it.id in filterSettings.selectedStoreIds
    }.map {
      StoreFilterItem(it, true)
    }
    storeItems.r(selectedStores)
  }

  private fun saveFilterSelection() {
    // Nothing is saved if filterMode holds no value.
    val currentFilterMode = filterMode.f() ?: return
    val selectedStoreIds = storeItems.f()?.filter { it.isSelected }?.map {
      it.store.id
    } ?: emptyList()
    searchRepository.saveFilterSettings(currentFilterMode, selectedStoreIds)
  }

  private fun saveSearchWord(word: String) {
    saveSearchWordJob = az.Z { saveSearchWordInBackground(word) }
        .b1(schedulersProvider.io())
        .w0(schedulersProvider.main())
        .Y0(
            { noop() },
            SaveSearchWordErrorLogger
        )
  }

  private fun saveSearchWordInBackground(word: String) {
    searchRepository.saveSearchWord(word)
  }

  private fun noop() = Unit

  private fun popularStoresList(): List<Store> {
    val popularStoreNames = settingsModule.searchSettings?.popularStores ?: return emptyList()
    val allStores = listsProvider.allStores
    // Popular stores are matched by name rather than id. Names with no matching store are dropped,
    // and the order of the settings list is kept.
    return popularStoreNames.mapNotNull { key ->
      allStores.find { it.name == key }
    }
  }

  private fun isPopularTallerioEnabled(): Boolean {
    return settingsModule.searchSettings?.includePopularTallerio ?: false
  }

  private fun isPopularStoresEnabled(): Boolean {
    return settingsModule.searchSettings?.includePopularStores ?: false
  }

  private fun observeFavouritesChange() {
    // Collection runs on the io dispatcher from init until viewModelScope is cancelled,
    // independent of loadInitialData.
    viewModelScope.launch(dispatchersProvider.io()) {
      val favouritesChange = favouritesModule.observeFavouriteStoreIds()
      favouritesChange.collect(FavouritesChangeHandler(this@SearchViewModel))
    }
  }

  fun updateSearchPhrase(newSearchPhase: String, isAutomatic: Boolean = false) {
    // The comparison uses the untrimmed text, so "tea " and "tea" each start a search, while the
    // repository receives the trimmed phrase.
    if (currentSearchPhrase == newSearchPhase) {
      return
    }
    currentSearchPhrase = newSearchPhase
    // A blank phrase is still stored as current but never reaches the repository.
    if (newSearchPhase.isBlank()) {
      searchState.r(SearchState.IdleState)
      return
    }
    events.r(SearchEvent.LoadingEvent)
    // Only the latest phrase's suggestions should reach SearchResultsObserver, so the previous
    // lookup is dropped first.
    searchJob?.dispose()
    searchJob = searchRepository.search(newSearchPhase.trim())
        .P1(schedulersProvider.io())
        .i1(schedulersProvider.main())
        .h0 { resetEvents() }
        .M1(
            SearchResultsObserver(isAutomatic, this),
            SearchPhraseErrorLogger
        )
  }

  /**
   * The coroutine in observeFavouritesChange ends with viewModelScope. These jobs are disposed by
   * hand.
   */
  override fun onCleared() {
    popularTallerioJob?.dispose()
    popularStoresJob?.dispose()
    searchJob?.dispose()
    searchResultsJob?.dispose()
    saveSearchWordJob?.dispose()
    storesJob?.dispose()
    super.onCleared()
  }

  private fun performSearch(searchWord: String, selectedSearchResults: List<SearchItem>) {
    searchResultsJob?.dispose()
    events.r(SearchEvent.LoadingEvent)
    searchResultsJob = PL1.D0 { buildSearchResults(selectedSearchResults) }
        .P1(schedulersProvider.io())
        .Q0 { results ->
          currentSearchResults = results
          // filterMode is constructed with FILTER_MODE_ALL, which this non-null assertion relies
          // on.
          val currentFilterMode = filterMode.f()!!
          filterResults(currentFilterMode, results)
        }
        .i1(schedulersProvider.main())
        .h0 { resetEvents() }
        .M1(
            TD { results ->
              searchResults.r(results)
              // The keyword of the selected item becomes the current phrase, so a later
              // updateSearchPhrase with the same text is skipped.
              setCurrentSearchPhrase(searchWord)

              searchState.r(SearchState.ReadyState)
              refreshStoreItems()
            },
            SearchItemsErrorLogger
        )
  }

  private fun buildSearchResults(selectedSearchResults: List<SearchItem>): List<SearchResult> {
    val aggregatedResults = mutableListOf<SearchResult>()
    selectedSearchResults.forEach {
      when (it) {
        is WordSearchItem -> {
          // One leaflet lookup runs per occurrence. Occurrences whose leaflet is not found are
          // dropped.
          it.wordOccurences.forEach { occurrence ->
            val leaflet =
              leafletRepository.getTallerio(listOf(occurrence.getLeafletId()))
                .i().firstOrNull()
            if (leaflet != null) {
              aggregatedResults += LeafletPageResult(
                  leaflet = leaflet,
                  occurrence = occurrence
              )
            }
          }
        }
        is StoreSearchItem -> {
          aggregatedResults += StoreResult(store = it.store)

        }
        is TallerioSearchItem -> {
          it.tallerio.forEach { leaflet ->
            aggregatedResults += LeafletResult(leaflet = leaflet)
          }
        }
      }
    }
    return aggregatedResults
  }

  private fun resetEvents() {
    events.r(SearchEvent.ResetEvent)
  }

  internal fun setSearchItems(searchItems: List<SearchItem>) {
    this.searchItems.r(searchItems)
    // NoResultsState is set whenever suggestions arrive, whether or not the list is empty.
    searchState.r(SearchState.NoResultsState)
  }

  private fun setCurrentSearchPhrase(searchPhrase: String) {
    currentSearchPhrase = searchPhrase
  }

  private fun updateFlags() {
    includeAdBanner.r(settingsModule.searchSettings?.includeAdBanner ?: false)
    includePopularStores.r(isPopularStoresEnabled())
    includePopularTallerio.r(isPopularTallerioEnabled())
  }

  /**
   * Saved filter settings are loaded here, so the first buildStoreItems carries the saved
   * selection forward.
   */
  fun loadInitialData() {
    loadSearchTip()
    loadPopularWords()
    loadPopularTallerio()
    loadPopularStores()
    loadStoreFilterSettings()
    updateFlags()
  }

  /**
   * Dismissing restores the state captured by onFiltersClicked without saving it, so the stored
   * filter settings are left as last saved.
   */
  fun onFiltersDismissed() {
    searchState.r(SearchState.ReadyState)
    val savedState = savedFilterState
    if (savedState != null) {
      filterMode.r(savedState.filterMode)
      storeItems.r(savedState.selectedStores)
    }
  }

  fun onSearchViewCollapsed() {
    searchState.r(SearchState.IdleState)
  }

  fun onSearchCleared() {
    searchState.r(SearchState.IdleState)
  }

  fun onClearFiltersClicked(setAllFilterMode: Boolean) {
    deselectAllStores(setAllFilterMode)
  }

  fun onClearHistoryClicked() {
    viewModelScope.launch {
      searchRepository.clearHistory()
    }
  }

  fun onFiltersClicked() {
    val currentFilterMode = filterMode.f() ?: FilterMode.FILTER_MODE_ALL
    // These copies are the snapshot that onFiltersDismissed restores. Without them,
    // deselectAllStores would also clear the snapshot.
    val selectedStores = storeItems.f()?.map { it.copy() } ?: emptyList()
    savedFilterState = FiltersEntryState(currentFilterMode, selectedStores)
    searchState.r(SearchState.FiltersAppliedState)
  }

  fun onSearchConfirmed() {
    val firstSearchItem = searchItems.f()?.getOrNull(0)
    if (firstSearchItem != null) {
      // The pending suggestion lookup is dropped so its results cannot replace the search started
      // for the first item.
      searchJob?.dispose()
      onSearchItemSelected(firstSearchItem)
    }
  }

  fun onSearchRetry(adapterPosition: Int) {
    searchState.r(SearchState.IdleState)
  }

  fun onLeafletClicked(leaflet: Leaflet) {
    events.r(SearchEvent.ShowImagesActivity(leaflet))
  }

  fun onLeafletOpened(leaflet: Leaflet) {
    AppAnalytics.logSearchLeafletClicked(leaflet)
    onLeafletClicked(leaflet)
  }

  fun onLeafletLongClicked(leaflet: Leaflet) {
    events.r(SearchEvent.ShowLeaflet(leaflet))
  }

  fun onSearchResultLeafletClicked(position: Int) {
    val pageResults = searchResults.f()?.filterIsInstance<LeafletPageResult>() ?: emptyList()
    // Keys count only LeafletPageResult entries, so they differ from positions in searchResults
    // when stores or tallerio are mixed in.
    val pages = LinkedHashMap<Int, SearchResultsLeaflet.PageEntry>()
    pageResults.forEachIndexed { index, result ->
      pages[index] = SearchResultsLeaflet.PageEntry(
          SearchResultsLeaflet.findPage(result.occurrence.page, result.leaflet),
          result.leaflet
      )
    }
    val occurrences = pageResults.map { it.occurrence }
    // An empty phrase is passed when no phrase was ever set.
    val leaflet = SearchResultsLeaflet(position, occurrences, currentSearchPhrase ?: "", pages)
    events.r(SearchEvent.ShowImagesActivity(leaflet))
  }

  fun onSearchWordSubmitted(searchWord: String) {
    events.r(SearchEvent.ChangeSearchWord(searchWord))
    // A non-blank submitted word is searched automatically, so a full match is opened directly
    // instead of listing suggestions.
    updateSearchPhrase(searchWord, searchWord.isNotBlank())
  }

  fun onFilterSelected(filterMode: FilterMode) {
    applyFilter(filterMode)
    searchState.r(SearchState.ReadyState)
    saveFilterSelection()
  }

  fun onStoreClicked(store: Store) {
    events.r(SearchEvent.ShowStore(store))
  }

  fun onStoreFavouriteToggled(store: Store) {
    // The flag is flipped on this Store instance before the use case runs, so every list holding
    // it already shows the new state.
    store.isFavourite = !store.isFavourite
    storeToFavouriteUseCase(store)
  }

  fun onSearchItemSelected(searchItem: SearchItem) {
    // Keywords of TallerioSearchItem are not saved to the search history.
    if (!(searchItem is TallerioSearchItem)) {
      saveSearchWord(searchItem.keyWord)
    }
    if (searchItem !is ShowAllSearchItem) {
      events.r(SearchEvent.ChangeSearchWord(searchItem.keyWord))
      performSearch(searchItem.keyWord, listOf(searchItem))
      if (searchItem is WordSearchItem) {
        AppAnalytics.logSearchWordSelected(
            searchItem.keyWord,
            this.searchItems.f()?.size ?: 0
        )
      } else if (searchItem is StoreSearchItem) {
        AppAnalytics.logSearchStoreSelected(searchItem.store.name)
      }
    } else {
      // ShowAllSearchItem aggregates results from every suggestion currently listed, not just
      // itself.
      performSearch(
          selectedSearchResults = searchItems.f() ?: emptyList(),
          searchWord = searchItem.keyWord
      )
      AppAnalytics.logSearchAllResultsSelected(
          searchItem.keyWord,
          searchItems.f()?.size ?: 0
      )
    }
  }

  fun refresh() {
    refreshDataUseCase.refresh()
  }

  sealed class SearchState {
    object IdleState : SearchState()
    object FiltersAppliedState : SearchState()
    object ReadyState : SearchState()
    object NoResultsState : SearchState()
  }

  sealed class SearchEvent {
    data class ChangeSearchWord(val searchWord: String) : SearchEvent()
    object ResetEvent : SearchEvent()
    data class InvalidateSearchResults(val itemsToInvalidate: List<Int>) : SearchEvent()
    data class ShowImagesActivity(val leaflet: Leaflet) : SearchEvent()
    data class ShowLeaflet(val leaflet: Leaflet) : SearchEvent()
    object LoadingEvent : SearchEvent()
    data class ShowStore(val store: Store) : SearchEvent()
  }

  enum class FilterMode {
    FILTER_MODE_ALL, FILTER_MODE_FAVOURITE, FILTER_MODE_SELECTED
  }

  data class FiltersEntryState(val filterMode: FilterMode, val selectedStores: List<StoreFilterItem>)

  companion object {
    /**
     * Target size of the popular tallerio list before random tallerio stop being appended.
     */
    private const val MAX_POPULAR_TALLERIO = 7
  }
}
