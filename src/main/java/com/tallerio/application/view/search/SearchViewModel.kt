/*
 * Drives the search screen: a typed phrase fetches suggestion items, and a chosen suggestion is
 * expanded on an IO thread into leaflet page, store and leaflet results. Those results are
 * narrowed by the current filter mode before being published to LiveData. currentSearchResults
 * keeps the unfiltered list, so a filter change or a rebuild of the store filter list works
 * without searching again. Rx work is held in one Disposable per kind of job, and onCleared
 * disposes them. One-shot actions go through events, and loadInitialData fills the idle screen
 * from search settings.
 */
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
import com.cyvodex.ad.TallerioGroupItem
import com.cyvodex.ad.ListsProvider
import com.cyvodex.ad.LocalizedSearchConfig
import io.reactivex.rxjava3.core.Single
import com.cyvodex.ad.SchedulersProvider
import com.cyvodex.ad.SearchItem
import com.cyvodex.ad.SearchResult
import com.cyvodex.ad.FilterTextItem
import com.cyvodex.ad.StoreFilterItem
import com.cyvodex.ad.StoreResult
import com.cyvodex.ad.ShopItem
import com.cyvodex.ad.StoreToFavouriteUseCase
import io.reactivex.rxjava3.functions.Consumer
import androidx.lifecycle.MutableLiveData
import com.cyvodex.ad.SearchTermItem
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import com.cyvodex.ad.SingleLiveEvent
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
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
) : ViewModel() {

  /**
   * Every job except saveSearchWordJob is disposed before a new request replaces it, so a slower
   * earlier request cannot deliver into the LiveData after a newer one. onCleared disposes all
   * six.
   */
  private var searchJob: Disposable? = null
  private var searchResultsJob: Disposable? = null
  private var saveSearchWordJob: Disposable? = null
  private var storesJob: Disposable? = null
  private var popularTallerioJob: Disposable? = null
  private var popularStoresJob: Disposable? = null

  /**
   * Last phrase searched for. updateSearchPhrase ignores a phrase equal to it, and performSearch
   * overwrites it with the chosen item's keyword on success.
   */
  private var currentSearchPhrase: String? = null
  /**
   * Snapshot of filter mode and store selection, taken by onFiltersClicked and restored by
   * onFiltersDismissed. It is never cleared.
   */
  private var savedFilterState: FiltersEntryState? = null

  /**
   * secondaryEvents is written only by FavouritesChangeHandler, which uses postValue because it
   * runs on the IO dispatcher. events is set with setValue on the main thread.
   */
  val events: SingleLiveEvent<SearchEvent> = SingleLiveEvent()
  val secondaryEvents: SingleLiveEvent<SearchEvent> = SingleLiveEvent()
  val searchState: MutableLiveData<SearchState> = MutableLiveData(SearchState.IdleState)
  /**
   * Refresh status from refreshDataUseCase, converted to LiveData in the ViewModel's coroutine
   * context. refresh() only triggers the use case, and the outcome arrives here.
   */
  val refreshResult: LiveData<Result<Any>> = refreshDataUseCase.refreshStatus
      .asLiveData(viewModelScope.coroutineContext)

  val searchTip: MutableLiveData<String> = MutableLiveData()
  val popularWords: MutableLiveData<List<String>> = MutableLiveData()
  val popularTallerio: MutableLiveData<List<Leaflet>> = MutableLiveData()
  val popularStores: MutableLiveData<List<Store>> = MutableLiveData()

  val storeItems: MutableLiveData<List<StoreFilterItem>> = MutableLiveData()
  val selectedFilterCount: MutableLiveData<Int> = MutableLiveData()
  /**
   * Starts as FILTER_MODE_ALL until loadStoreFilterSettings restores the saved mode. performSearch
   * relies on it having a value.
   */
  val filterMode: MutableLiveData<FilterMode> = MutableLiveData(FilterMode.FILTER_MODE_ALL)

  /**
   * These three flags stay false until updateFlags copies them from the search settings.
   */
  val includePopularTallerio: MutableLiveData<Boolean> = MutableLiveData(false)
  val includePopularStores: MutableLiveData<Boolean> = MutableLiveData(false)
  val includeAdBanner: MutableLiveData<Boolean> = MutableLiveData(false)

  val suggestedWords: LiveData<List<String>> = searchRepository.searchHistory

  /**
   * searchItems holds the suggestions for the phrase, and searchResults holds the filtered results
   * built from a chosen suggestion.
   */
  val searchItems: MutableLiveData<List<SearchItem>> = MutableLiveData()
  val searchResults: MutableLiveData<List<SearchResult>> = MutableLiveData()

  /**
   * Unfiltered results of the last successful performSearch. They are written on the IO scheduler
   * inside performSearch's map and read by applyFilter and buildStoreItems.
   */
  private var currentSearchResults: List<SearchResult> = emptyList()

  val searchMode: SearchConfig.SearchMode
    get() = localizedSearchConfig.searchMode

  /**
   * The favourites collector runs for the whole life of the ViewModel, starting at construction.
   */
  init {
    observeFavouritesChange()
  }

  /**
   * Refilters the cached unfiltered results on the main thread, so switching modes needs no new
   * search.
   */
  private fun applyFilter(filterMode: FilterMode) {
    this.filterMode.setValue(filterMode)
    searchResults.setValue(filterResults(filterMode, currentSearchResults))
  }

  /**
   * Does nothing when the setting is off or no popular ids are configured. popularTallerio then
   * keeps its current value.
   */
  private fun loadPopularTallerio() {
    if (!isPopularTallerioEnabled()) {
      return
    }
    val popularLeafletIds = settingsModule.searchSettings?.popularTallerio ?: return
    popularTallerioJob?.dispose()
    popularTallerioJob = leafletRepository.getTallerio(popularLeafletIds)
        .subscribeOn(schedulersProvider.io())
        .map { list ->
          var result = list
          // MAX_POPULAR_TALLERIO is a target, not a cap. If 4 configured tallerio load, 3 random
          // tallerio from popular stores are appended. If 9 load, all 9 are kept.
          val popularTallerioDiff = MAX_POPULAR_TALLERIO - list.size
          if (popularTallerioDiff > 0) {
            // Runs inside map, so the popular store lookup and the random pick happen on the IO
            // scheduler.
            result = result + getPopularTallerioFor(popularTallerioDiff)
          }
          result
        }
        .observeOn(schedulersProvider.main())
        .subscribe(
            Consumer { tallerio -> popularTallerio.setValue(tallerio) },
            PopularTallerioErrorLogger
        )
  }

  /**
   * Clears isSelected on the existing items in place and re-sets the same objects. With
   * setAllFilterMode false, the mode, the shown results and the saved settings are left as they
   * are.
   */
  private fun deselectAllStores(setAllFilterMode: Boolean = false) {
    val currentList = storeItems.value?.map { item ->
      item.isSelected = false
      item
    }
    storeItems.setValue(currentList)
    if (setAllFilterMode) {
      applyFilter(FilterMode.FILTER_MODE_ALL)
      saveFilterSelection()
    }
  }

  /**
   * If popular stores are not configured, no load starts, and popularStores stays unset instead of
   * being set to an empty list.
   */
  private fun loadPopularStores() {
    if (!isPopularStoresEnabled()) {
      return
    }
    if (settingsModule.searchSettings?.popularStores == null) {
      return
    }
    popularStoresJob?.dispose()
    popularStoresJob = Single.fromCallable { popularStoresList() }
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.main())
        .subscribe(
            Consumer { stores -> popularStores.setValue(stores) },
            PopularStoresErrorLogger
        )
  }

  /**
   * Returns the subset of results allowed by filterMode and publishes how many stores are
   * selected: zero for ALL and FAVOURITE, and the selection size for SELECTED.
   */
  private fun filterResults(filterMode: FilterMode, results: List<SearchResult>): List<SearchResult> {
    return when (filterMode) {
      FilterMode.FILTER_MODE_ALL -> {
        // postValue is used because performSearch calls this from its map on the IO scheduler,
        // where setValue is not allowed.
        selectedFilterCount.postValue(0)
        results
      }
      FilterMode.FILTER_MODE_FAVOURITE -> {
        selectedFilterCount.postValue(0)
        results.filter {
          // The when has no else branch, so it must cover every SearchResult subtype. A new
          // subtype has to be handled here, in the SELECTED branch and in buildStoreItems.
          when (it) {
            is LeafletPageResult -> it.leaflet.store.isFavourite
            is StoreResult -> it.store.isFavourite
            is LeafletResult -> it.leaflet.store.isFavourite
          }
        }
      }
      FilterMode.FILTER_MODE_SELECTED -> {
        results.filter {
          // The selection is read again and the count is posted once per result. With an empty
          // results list nothing is posted, and selectedFilterCount keeps its earlier value.
          val selectedStores = storeItems.value?.filter { it.isSelected }?.map { it.store } ?: emptyList()
          selectedFilterCount.postValue(selectedStores.size)
          // Stores are compared by usableName, not by object, so equal stores from different
          // sources match.
          val storeIds = selectedStores.map { it.usableName }
          when (it) {
            is LeafletPageResult -> storeIds.contains(it.leaflet.store.usableName)
            is StoreResult -> storeIds.contains(it.store.usableName)
            is LeafletResult -> storeIds.contains(it.leaflet.store.usableName)
          }
        }
      }
    }
  }

  /**
   * Popular words need both the localized switch and configured words; otherwise popularWords
   * keeps its value.
   */
  private fun loadPopularWords() {
    if (!localizedSearchConfig.isPopularWordsEnabled) {
      return
    }
    val words = settingsModule.searchSettings?.popularWords
    if (words != null) {
      popularWords.setValue(words)
    }
  }

  // Picks `count` random tallerio of the popular stores.
  private fun getPopularTallerioFor(count: Int): List<Leaflet> {
    // All tallerio of all popular stores, in popular-store order, form the pool to draw from.
    val tallerio = popularStoresList()
        .map { store ->
          store.tallerioList
        }.flatten()
    // Shuffling indices draws without repeats within one call. When the popular stores hold fewer
    // tallerio than count, all of them are returned.
    return tallerio.indices.shuffled().take(count).map { tallerio[it] }
  }

  /**
   * Without a configured tip nothing is set, so searchTip keeps its value.
   */
  private fun loadSearchTip() {
    val tip = settingsModule.searchSettings?.searchTip ?: return
    searchTip.setValue(tip)
  }

  /**
   * Rebuilds the store filter list on the IO scheduler after each search. An earlier unfinished
   * rebuild is disposed first.
   */
  private fun refreshStoreItems() {
    storesJob?.dispose()
    storesJob = Single.fromCallable { buildStoreItems() }
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.main())
        .subscribe(
            Consumer { items -> storeItems.setValue(items) },
            StoreItemsErrorLogger
        )
  }

  // Stores present in the current results, plus the ones still selected in the filter.
  private fun buildStoreItems(): List<StoreFilterItem> {
    // Example: with allStores A, B and C, results from B only, and C selected before, the new list
    // is B unselected and C selected, in allStores order. A is dropped.
    val allStores = listsProvider.allStores
    val storesFromResults = currentSearchResults.map {
      when (it) {
        is StoreResult -> it.store
        is LeafletPageResult -> it.leaflet.store
        is LeafletResult -> it.leaflet.store
      }
    }
    return allStores.map { store ->
      StoreFilterItem(store, false)
    }.filter { storeItem ->
      val isInResults = storesFromResults.isNotEmpty() &&
          storesFromResults.any { storeItem.store.usableName == it.usableName }
      // storeItems is read here on the IO scheduler, so it reflects the list as it was when the
      // rebuild ran.
      val wasSelected = storeItems.value?.find {
        storeItem.store.usableName == it.store.usableName && it.isSelected
      } != null
      // Keeping earlier selections means a search that no longer returns a selected store does not
      // drop that store from the filter.
      if (wasSelected) {
        storeItem.isSelected = true
      }
      isInResults || wasSelected
    }
  }

  /**
   * Restores the saved mode and an initial store list made only of the saved selected stores, all
   * marked selected. Other stores join once buildStoreItems runs after a search.
   */
  private fun loadStoreFilterSettings() {
    val filterSettings = searchRepository.getFilterSettings()
    filterMode.setValue(filterSettings.filtersMode)
    val selectedStores = listsProvider.allStores.filter {
      it.usableName in filterSettings.selectedStoresUsableNames
    }.map {
      StoreFilterItem(it, true)
    }
    storeItems.setValue(selectedStores)
  }

  /**
   * Persists the mode and the usableNames of the selected stores. Nothing is saved while
   * filterMode has no value.
   */
  private fun saveFilterSelection() {
    val currentFilterMode = filterMode.value ?: return
    val selectedStoreIds = storeItems.value?.filter { it.isSelected }?.map {
      it.store.usableName
    } ?: emptyList()
    searchRepository.saveFilterSettings(currentFilterMode, selectedStoreIds)
  }

  private fun saveSearchWord(word: String) {
    // Fire and forget: success does nothing, and failures are only recorded by
    // SaveSearchWordErrorLogger.
    saveSearchWordJob = Completable.fromAction { saveSearchWordInBackground(word) }
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.main())
        .subscribe(
            { noop() },
            SaveSearchWordErrorLogger
        )
  }

  private fun saveSearchWordInBackground(word: String) {
    searchRepository.saveSearchWord(word)
  }

  private fun noop() = Unit

  /**
   * Resolves configured popular store names against allStores by name, keeping the configured
   * order and dropping unknown names. For example, names X, missing and Y give stores X and Y.
   */
  private fun popularStoresList(): List<Store> {
    val popularStoreNames = settingsModule.searchSettings?.popularStores ?: return emptyList()
    val allStores = listsProvider.allStores
    return popularStoreNames.mapNotNull { key ->
      allStores.find { it.name == key }
    }
  }

  /**
   * Absent search settings count as disabled, and the same holds for isPopularStoresEnabled.
   */
  private fun isPopularTallerioEnabled(): Boolean {
    return settingsModule.searchSettings?.includePopularTallerio ?: false
  }

  private fun isPopularStoresEnabled(): Boolean {
    return settingsModule.searchSettings?.includePopularStores ?: false
  }

  private fun observeFavouritesChange() {
    // Collects on the IO dispatcher for as long as viewModelScope lives. Clearing the ViewModel
    // cancels the collection.
    viewModelScope.launch(dispatchersProvider.io()) {
      val favouritesChange = favouritesModule.getFavouritesFlow()
      favouritesChange.collect(FavouritesChangeHandler(this@SearchViewModel))
    }
  }

  /**
   * The repeat check uses the phrase as given, while the search gets it trimmed. After tea, the
   * input tea followed by a space starts a new search for tea.
   */
  fun updateSearchPhrase(newSearchPhase: String, isAutomatic: Boolean = false) {
    if (currentSearchPhrase == newSearchPhase) {
      return
    }
    currentSearchPhrase = newSearchPhase
    // A blank phrase cancels the pending search and returns to idle without sending LoadingEvent.
    if (newSearchPhase.isBlank()) {
      searchJob?.dispose()
      searchState.setValue(SearchState.IdleState)
      return
    }
    // LoadingEvent is paired with the ResetEvent that doFinally sends when the search succeeds,
    // fails or is disposed.
    events.setValue(SearchEvent.LoadingEvent)
    searchJob?.dispose()
    searchJob = searchRepository.search(newSearchPhase.trim())
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.main())
        .doFinally { resetEvents() }
        .subscribe(
            SearchResultsObserver(isAutomatic, this),
            SearchPhraseErrorLogger
        )
  }

  /**
   * Disposes every Rx job. The favourites coroutine is cancelled with viewModelScope on its own.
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

  /**
   * Builds results for the chosen suggestions off the main thread and filters them. It then
   * publishes them, marks the search ready and rebuilds the store filter list.
   */
  private fun performSearch(searchWord: String, selectedSearchResults: List<SearchItem>) {
    searchResultsJob?.dispose()
    events.setValue(SearchEvent.LoadingEvent)
    searchResultsJob = Single.fromCallable { buildSearchResults(selectedSearchResults) }
        .subscribeOn(schedulersProvider.io())
        .map { results ->
          currentSearchResults = results
          // This map runs on the IO scheduler, so the unfiltered list is cached before filtering.
          // filterMode is created with a value, so the assertion holds as long as no null is set.
          val currentFilterMode = filterMode.value!!
          filterResults(currentFilterMode, results)
        }
        .observeOn(schedulersProvider.main())
        .doFinally { resetEvents() }
        .subscribe(
            Consumer { results ->
              searchResults.setValue(results)
              // Storing the keyword makes a later updateSearchPhrase call with the same text a
              // no-op.
              setCurrentSearchPhrase(searchWord)

              searchState.setValue(SearchState.ReadyState)
              // The filter list is rebuilt only after results are published, since buildStoreItems
              // reads currentSearchResults.
              refreshStoreItems()
            },
            SearchItemsErrorLogger
        )
  }

  /**
   * Concatenates results in the order of the selected items. It uses blocking leaflet lookups, so
   * it must stay on a background scheduler.
   */
  private fun buildSearchResults(selectedSearchResults: List<SearchItem>): List<SearchResult> {
    val aggregatedResults = mutableListOf<SearchResult>()
    selectedSearchResults.forEach {
      when (it) {
        is SearchTermItem -> {
          // One lookup runs per occurrence, and occurrences whose leaflet is not found are
          // skipped. So 3 occurrences with 1 missing leaflet give 2 LeafletPageResult entries.
          it.wordOccurences.forEach { occurrence ->
            val leaflet =
              leafletRepository.getTallerio(listOf(occurrence.leafletId))
                .blockingGet()?.firstOrNull()
            if (leaflet != null) {
              aggregatedResults += LeafletPageResult(
                  leaflet = leaflet,
                  occurrence = occurrence
              )
            }
          }
        }
        is ShopItem -> {
          aggregatedResults += StoreResult(store = it.store)

        }
        is TallerioSearchItem -> {
          it.tallerio.forEach { leaflet ->
            aggregatedResults += LeafletResult(leaflet = leaflet)
          }
        }
        is TallerioGroupItem -> it.tallerio.forEach { leaflet -> aggregatedResults += LeafletResult(leaflet = leaflet) }
      }
    }
    return aggregatedResults
  }

  private fun resetEvents() {
    events.setValue(SearchEvent.ResetEvent)
  }

  /**
   * Suggestions always move the state to NoResultsState. ReadyState comes only from performSearch
   * or the filter callbacks.
   */
  internal fun setSearchItems(searchItems: List<SearchItem>) {
    this.searchItems.setValue(searchItems)
    searchState.setValue(SearchState.NoResultsState)
  }

  private fun setCurrentSearchPhrase(searchPhrase: String) {
    currentSearchPhrase = searchPhrase
  }

  /**
   * Copies the three display switches from the search settings, with absent settings meaning
   * false.
   */
  private fun updateFlags() {
    includeAdBanner.setValue(settingsModule.searchSettings?.includeAdBanner ?: false)
    includePopularStores.setValue(isPopularStoresEnabled())
    includePopularTallerio.setValue(isPopularTallerioEnabled())
  }

  /**
   * Popular tallerio and stores load asynchronously, while the other steps set their LiveData at
   * once. The saved store selection is restored here, before any search rebuilds the filter list.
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
   * Restores the mode and store selection captured by onFiltersClicked; without a snapshot, only
   * the state changes. searchResults is not refiltered here.
   */
  fun onFiltersDismissed() {
    searchState.setValue(SearchState.ReadyState)
    val savedState = savedFilterState
    if (savedState != null) {
      filterMode.setValue(savedState.filterMode)
      storeItems.setValue(savedState.selectedStores)
    }
  }

  fun onSearchViewCollapsed() {
    searchState.setValue(SearchState.IdleState)
  }

  fun onSearchCleared() {
    searchState.setValue(SearchState.IdleState)
  }

  /** Tapping the search item of the bottom menu again starts the search over. */
  fun onMenuItemReselected(itemId: Int) {
    searchState.setValue(SearchState.IdleState)
  }

  fun onClearFiltersClicked(setAllFilterMode: Boolean) {
    deselectAllStores(setAllFilterMode)
  }

  fun onClearHistoryClicked() {
    // Runs in viewModelScope on the main dispatcher and is cancelled if the ViewModel is cleared
    // first.
    viewModelScope.launch {
      searchRepository.clearSearchHistory()
    }
  }

  /**
   * Snapshots the filter state before the filter UI opens, defaulting to FILTER_MODE_ALL when the
   * mode is unset.
   */
  fun onFiltersClicked() {
    val currentFilterMode = filterMode.value ?: FilterMode.FILTER_MODE_ALL
    // Items are copied because deselectAllStores clears isSelected on the listed items in place,
    // which would otherwise change the snapshot too.
    val selectedStores = storeItems.value?.map { it.copy() } ?: emptyList()
    savedFilterState = FiltersEntryState(currentFilterMode, selectedStores)
    searchState.setValue(SearchState.FiltersAppliedState)
  }

  /**
   * Picks the first suggestion; with no suggestions, nothing happens.
   */
  fun onSearchConfirmed() {
    val firstSearchItem = searchItems.value?.getOrNull(0)
    if (firstSearchItem != null) {
      // Disposing the phrase search stops a late suggestion list from calling setSearchItems and
      // switching the state back to NoResultsState after results arrive.
      searchJob?.dispose()
      onSearchItemSelected(firstSearchItem)
    }
  }

  fun onSearchRetry(adapterPosition: Int) {
    searchState.setValue(SearchState.IdleState)
  }

  fun onLeafletClicked(leaflet: Leaflet) {
    events.setValue(SearchEvent.ShowImagesActivity(leaflet))
  }

  fun onLeafletOpened(leaflet: Leaflet) {
    AppAnalytics.trackSearchResultLeafletClick(leaflet)
    onLeafletClicked(leaflet)
  }

  fun onLeafletLongClicked(leaflet: Leaflet) {
    events.setValue(SearchEvent.ShowLeaflet(leaflet))
  }

  /**
   * position is passed through unchanged, and occurrence i belongs to pages key i. The phrase
   * comes from currentSearchPhrase.
   */
  fun onSearchResultLeafletClicked(position: Int) {
    val pageResults = searchResults.value?.filterIsInstance<LeafletPageResult>() ?: emptyList()
    // Keys count only LeafletPageResult entries, so they differ from positions in searchResults
    // when stores or tallerio are mixed in.
    val pages = LinkedHashMap<Int, SearchResultsLeaflet.SearchResultPage>()
    pageResults.forEachIndexed { index, result ->
      pages[index] = SearchResultsLeaflet.SearchResultPage(
          SearchResultsLeaflet.getPageInLeafletNumber(result.occurrence.page, result.leaflet),
          result.leaflet
      )
    }
    val occurrences = pageResults.map { it.occurrence }
    val leaflet = SearchResultsLeaflet(position, occurrences, currentSearchPhrase ?: "", pages)
    events.setValue(SearchEvent.ShowImagesActivity(leaflet))
  }

  /**
   * ChangeSearchWord is sent even for a repeated word. A non-blank word searches automatically, so
   * a full-match suggestion opens at once, while a blank one returns to idle.
   */
  fun onSearchWordSubmitted(searchWord: String) {
    events.setValue(SearchEvent.ChangeSearchWord(searchWord))
    updateSearchPhrase(searchWord, searchWord.isNotBlank())
  }

  /**
   * Filters the cached results, shows them as ready and persists the choice.
   */
  fun onFilterSelected(filterMode: FilterMode) {
    applyFilter(filterMode)
    searchState.setValue(SearchState.ReadyState)
    saveFilterSelection()
  }

  fun onStoreClicked(store: Store) {
    events.setValue(SearchEvent.ShowStore(store))
  }

  /**
   * Flips isFavourite on the passed Store object itself, so filterResults sees the new value on
   * its next run. It then hands the store to storeToFavouriteUseCase.
   */
  fun onStoreFavouriteToggled(store: Store) {
    store.isFavourite = !store.isFavourite
    storeToFavouriteUseCase.execute(store)
  }

  fun onSearchItemSelected(searchItem: SearchItem) {
    // Keywords of TallerioSearchItem are not saved to the search history.
    if (!(searchItem is TallerioSearchItem)) {
      saveSearchWord(searchItem.keyWord)
    }
    // Except for FilterTextItem, a suggestion is searched on its own, and its keyword is announced
    // with ChangeSearchWord.
    if (searchItem !is FilterTextItem) {
      events.setValue(SearchEvent.ChangeSearchWord(searchItem.keyWord))
      performSearch(searchItem.keyWord, listOf(searchItem))
      if (searchItem is SearchTermItem) {
        // The tracked count is the number of listed suggestions, not results.
        AppAnalytics.trackSearchedProductClicked(
            searchItem.keyWord,
            this.searchItems.value?.size ?: 0
        )
      } else if (searchItem is ShopItem) {
        AppAnalytics.trackSearchedStoreClicked(searchItem.store.name)
      }
    } else {
      // FilterTextItem aggregates results from every suggestion currently listed, not just
      // itself.
      performSearch(
          selectedSearchResults = searchItems.value ?: emptyList(),
          searchWord = searchItem.keyWord
      )
      AppAnalytics.trackSearchedPlugItemClicked(
          searchItem.keyWord,
          searchItems.value?.size ?: 0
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

  /**
   * One-shot actions for the view. LoadingEvent and ResetEvent bracket each phrase search and each
   * result build.
   */
  sealed class SearchEvent {
    data class ChangeSearchWord(val searchWord: String) : SearchEvent()
    object ResetEvent : SearchEvent()
    /**
     * Indexes are positions in searchResults at the time the favourites changed.
     */
    data class InvalidateSearchResults(val itemsToInvalidate: List<Int>) : SearchEvent()
    data class ShowImagesActivity(val leaflet: Leaflet) : SearchEvent()
    data class ShowLeaflet(val leaflet: Leaflet) : SearchEvent()
    object LoadingEvent : SearchEvent()
    data class ShowStore(val store: Store) : SearchEvent()
  }

  /**
   * Persisted through saveFilterSettings and restored by loadStoreFilterSettings.
   */
  enum class FilterMode {
    FILTER_MODE_ALL, FILTER_MODE_FAVOURITE, FILTER_MODE_SELECTED
  }

  /**
   * selectedStores holds copies of the filter items, taken by onFiltersClicked.
   */
  data class FiltersEntryState(val filterMode: FilterMode, val selectedStores: List<StoreFilterItem>)

  companion object {
    /**
     * Target size of the popular tallerio list before random tallerio stop being appended.
     */
    private const val MAX_POPULAR_TALLERIO = 7
  }
}
