/*
 * Builds search suggestions from three sources: stores from the lists provider, product search
 * terms kept in a local table and refreshed from the API, and leaflet groups read from the leaflet
 * repository's cached state. `search` normalizes the typed phrase once, picks the sources by the
 * localized search mode, zips their `Single`s and merges the results into one ordered list.
 * `triggerRefresh` pushes into a replayed trigger flow, and `refreshSearchTerms` turns each
 * trigger into a fetch-and-store run that reports `InProgress`, `Success` or `Error` to collectors
 * of `getSearchResults`. Search history and filter settings are passed straight through to their
 * DAO and the preferences manager.
 */
package com.tallerio.application.data.repositories

import androidx.lifecycle.LiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tallerio.application.api.ApiService
import com.tallerio.application.api.SearchTerm
import com.tallerio.application.common.Result
import com.tallerio.application.database.search.SearchHistoryEntity
import com.tallerio.application.database.search.SearchTermsEntity
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store
import com.tallerio.application.view.search.SearchConfig.SearchMode
import com.tallerio.application.view.search.SearchViewModel.FilterMode
import javax.inject.Singleton
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.FilterTextItem
import com.cyvodex.ad.TallerioGroupItem
import com.cyvodex.ad.TallerioSearchItem
import com.cyvodex.ad.ListsProvider
import com.cyvodex.ad.LocalizedSearchConfig
import io.reactivex.rxjava3.core.Single
import com.cyvodex.ad.SearchFilters
import com.cyvodex.ad.SearchHistoryDao
import com.cyvodex.ad.SearchItem
import com.cyvodex.ad.SearchTermItem
import com.cyvodex.ad.SearchTermsDao
import com.cyvodex.ad.ShopItem
import com.cyvodex.ad.TextNormalizer
import com.cyvodex.ad.UserPreferencesManager
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

@Singleton
class SearchRepository @Inject constructor(
    private val searchHistoryDao: SearchHistoryDao,
    private val searchTermsDao: SearchTermsDao,
    private val api: ApiService,
    private val userPreferencesManager: UserPreferencesManager,
    private val listsProvider: ListsProvider,
    private val localizedSearchConfig: LocalizedSearchConfig,
    private val dispatchersProvider: DispatchersProvider,
    private val tallerioRepository: LeafletRepository
) {

    private val scope = MainScope()
    /**
     * With replay 1, `tryEmit` never suspends, and a trigger sent before anyone collects is kept
     * and replayed once sharing starts.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>(replay = 1)

    private val refreshSearchTerms: SharedFlow<Result<Unit>> = refreshTrigger
        .flatMapLatest {
            flow {
                emit(Result.InProgress)
                try {
                    val searchTerms = api.getSearchTerms()
                    // The sorted copy is not used; terms are stored in the order the API returns them.
                    searchTerms.sortedBy { it.word }
                    val searchTermsEntities = searchTerms
                        .onEach { it.normalizedWord = TextNormalizer.normalize(it.word) }
                        .map {
                            SearchTermsEntity(
                                word = it.word,
                                normalizedWord = it.normalizedWord!!,
                                occurrences = it.occurrences
                            )
                        }

                    // Terms are stored before `Success` is emitted, so a collector seeing
                    // `Success` can query the new terms.
                    searchTermsDao.insertAll(searchTermsEntities)

                    emit(Result.Success(Unit))
                } catch (throwable: Throwable) {
                    emit(Result.Error(throwable))
                    // The error is emitted to collectors first and only then reported to
                    // Crashlytics.
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                }
            }
        }
        .flowOn(dispatchersProvider.io())
        .shareIn(scope, SharingStarted.Lazily, 1)

    /**
     * A store matches when the phrase is a prefix of one of its name words or of the whole name.
     * For a normalized name "big mart", the candidates are "big", "mart" and "big mart". The
     * phrase "ma" matches "mart" at index 4, while "big mart" is an exact match with index 0.
     */
    private fun storesForPhrase(normalizedSearchPhrase: String): Single<List<SearchItem>> = Single.fromCallable {
        listsProvider.getStores().mapNotNull { store ->
            val storeUsableName = TextNormalizer.normalize(store.visibleName)
            val storeNameWords = storeUsableName.split(" ").map { it.trim() }.toMutableList()
            // A one-word name already equals its only word, so the full name is only added for
            // multi-word names.
            if (storeNameWords.size != 1) {
                storeNameWords.add(storeUsableName)
            }
            // `find` keeps the first matching word, and `indexOf` reports where that word first
            // occurs in the name.
            val matchedWord = storeNameWords.find { it.startsWith(normalizedSearchPhrase) }
            matchedWord?.let {
                val hasExactMatch = normalizedSearchPhrase == storeUsableName
                ShopItem(
                    store,
                    hasExactMatch,
                    if (hasExactMatch) 0 else storeUsableName.indexOf(it)
                )
            }
        }
    }

    private fun leafletGroupsForPhrase(normalizedSearchPhrase: String): Single<List<TallerioGroupItem>> = Single.fromCallable {
        val leafletResults = mutableListOf<TallerioGroupItem>()

        // Only the cached leaflet state is read, without waiting. No cached state, or a state that
        // is not Success, counts as no tallerio.
        val tallerioResult = tallerioRepository.tallerioState.replayCache
            .let {
                // An empty replay cache means the leaflet state has not been emitted yet.
                when (it.size > 0) {
                    true -> it[0]
                    false -> Result.Success(emptyList<Leaflet>())
                }
            }
        val tallerio = when (tallerioResult) {
            is Result.Success -> tallerioResult.value
            else -> emptyList<Leaflet>()
        }
        tallerio.forEach { leaflet ->
            val additionalInfoNormalized = leaflet.additionalInfo1Normalized
            if (!additionalInfoNormalized.isNullOrBlank()) {
                // Unlike stores, leaflets match the phrase anywhere in their normalized additional
                // info, not only at a word start.
                val matchingIndex = additionalInfoNormalized.indexOf(normalizedSearchPhrase)
                if (matchingIndex != -1) {
                    val exactMatch = additionalInfoNormalized == normalizedSearchPhrase
                    // Tallerio are grouped by store and leaflet type. A group's match index and
                    // exact flag come from the first leaflet that created it.
                    val groupToModify = leafletResults.firstOrNull { group ->
                        group.tallerio[0].storeId == leaflet.storeId
                                && group.leafletType == leaflet.leafletType
                    }
                    // Every group is created holding one leaflet, so the `tallerio[0]` lookup
                    // above always has an element.
                    if (groupToModify != null) {
                        groupToModify.tallerio.add(leaflet)
                    } else {
                        leafletResults.add(
                            TallerioGroupItem(
                                mutableListOf(leaflet),
                                leaflet.leafletType ?: "",
                                matchingIndex,
                                exactMatch
                            )
                        )
                    }
                }
            }
        }
        leafletResults
    }

    private fun searchTermsForPhrase(normalizedSearchPhrase: String, searchPhrase: String): Single<List<SearchTermItem>> = Single.fromCallable {
        // The DAO result is narrowed again to terms whose normalized word starts with the phrase.
        searchTermsDao.findByPhrase(normalizedSearchPhrase)
            .filter { it.normalizedWord.startsWith(normalizedSearchPhrase) }
            .filter { searchTerm ->
                // Where a typed letter differs from its normalized form, the term's word must contain that exact letter.
                var shouldAdd = true
                // Once one check fails, `shouldAdd` stays false and the later letters are skipped.
                // If letter 1 of the typed phrase differs from its normalized letter, the term is
                // kept only when its word has that same letter at index 1.
                searchPhrase.toCharArray().forEachIndexed { index, letter ->
                    if (shouldAdd && normalizedSearchPhrase[index] != letter) {
                        shouldAdd = searchTerm.word[index] == letter
                    }
                }
                shouldAdd
            }
            .map {
                SearchTermItem(
                    SearchTerm(
                        occurrences = it.occurrences,
                        word = it.word,
                        normalizedWord = it.normalizedWord
                    ),
                    normalizedSearchPhrase == it.normalizedWord,
                    it.normalizedWord
                )
            }
            .sortedWith(this::compareSearchTerms)
    }

    /**
     * When one word is a prefix of the other, the shorter one sorts first; otherwise the words
     * sort lexically. "car" comes before "cart" by length, and "cab" comes before "car" lexically.
     */
    private fun compareSearchTerms(first: SearchTermItem, second: SearchTermItem): Int {
        val firstNormalizedWord = first.normalizedWord
        val secondNormalizedWord = second.normalizedWord
        return when {
            firstNormalizedWord.startsWith(secondNormalizedWord)
                    || secondNormalizedWord.startsWith(firstNormalizedWord) -> {
                first.normalizedWord.length.compareTo(second.normalizedWord.length)
            }
            else -> firstNormalizedWord.compareTo(secondNormalizedWord)
        }
    }

    suspend fun clearSearchHistory() {
        // The clear runs on the IO dispatcher, so callers may use any coroutine context.
        withContext(dispatchersProvider.io()) { searchHistoryDao.clearAll() }
    }

    /**
     * This exposes the refresh status, not search results. Collecting it is what starts the lazily
     * shared refresh.
     */
    fun getSearchResults(): SharedFlow<Result<Unit>> = refreshSearchTerms

    fun getFilterSettings(): SearchFilters = userPreferencesManager.getSearchFilters()

    /**
     * Each read returns the DAO's LiveData for the history words.
     */
    val searchHistory: LiveData<List<String>> get() = searchHistoryDao.getSearchWords()

    /**
     * Each source is a `fromCallable`, so its work runs on whatever thread the caller subscribes
     * on. The zipped `Single` emits once every source has produced its list.
     */
    fun search(searchPhrase: String): Single<List<SearchItem>> {
        val normalizedSearchPhrase = TextNormalizer.normalize(searchPhrase)

        return when (localizedSearchConfig.getSearchMode()) {
            // In this mode, product search terms are not queried at all.
            SearchMode.SEARCH_FROM_STORES_ONLY -> {
                Single.zip(
                    storesForPhrase(normalizedSearchPhrase),
                    leafletGroupsForPhrase(normalizedSearchPhrase)
                ) { matchedStores, matchedTallerioGroup ->
                    combineStoreResults(
                        searchPhrase = searchPhrase,
                        storesResult = matchedStores,
                        additionalInfoResults = matchedTallerioGroup
                    )
                }
            }
            SearchMode.SEARCH_FROM_STORES_AND_PRODUCTS -> {
                Single.zip(
                    storesForPhrase(normalizedSearchPhrase),
                    searchTermsForPhrase(
                        normalizedSearchPhrase = normalizedSearchPhrase,
                        searchPhrase = searchPhrase),
                    leafletGroupsForPhrase(normalizedSearchPhrase)
                ) { matchedStores, matchedProducts, matchedTallerioGroup ->
                    combineAllResults(
                        searchPhrase = searchPhrase,
                        storesResult = matchedStores,
                        productsResult = matchedProducts,
                        additionalInfoResults = matchedTallerioGroup
                    )
                }
            }
        }
    }

    fun triggerRefresh() {
        // The trigger is buffered by the replay slot, so this returns without waiting for the
        // refresh.
        refreshTrigger.tryEmit(Unit)
    }

    fun saveFilterSettings(filtersMode: FilterMode, selectedStoresUsableNames: List<String>) {
        userPreferencesManager.setSearchFilters(SearchFilters(filtersMode, selectedStoresUsableNames))
    }

    fun saveSearchWord(searchWord: String) {
        // The insert runs on the caller's thread, unlike `clearSearchHistory`, which switches to
        // IO itself.
        searchHistoryDao.insert(SearchHistoryEntity(searchWord = searchWord))
    }

    /**
     * The tallerio item at the end collects leaflets only from the matched stores, not from the
     * product or leaflet-group results.
     */
    private fun combineAllResults(
        searchPhrase: String,
        storesResult: List<SearchItem>,
        productsResult: List<SearchTermItem>,
        additionalInfoResults: List<TallerioGroupItem>
    ): List<SearchItem> {
        // Result order is stores, products, leaflet groups, the filter text item, then the
        // tallerio of the matched stores.
        return buildList {
            addAll(storesResult)
            addAll(productsResult)
            addAll(additionalInfoResults)
            // The filter item carries the phrase as typed but trimmed, not its normalized form.
            add(FilterTextItem(searchPhrase.trim()))
            // The cast holds because `storesForPhrase` only ever produces `ShopItem` values.
            add(buildSearchResult(storesResult.map { it as ShopItem }))
        }
    }

    private fun combineStoreResults(
        searchPhrase: String,
        storesResult: List<SearchItem>,
        additionalInfoResults: List<TallerioGroupItem>
    ): List<SearchItem> {
        // The order matches `combineAllResults` without the product terms.
        return buildList {
            addAll(storesResult)
            addAll(additionalInfoResults)
            add(FilterTextItem(searchPhrase.trim()))
            add(buildSearchResult(storesResult.map { it as ShopItem }))
        }
    }

    private fun buildSearchResult(shopItems: List<ShopItem>): TallerioSearchItem {
        val stores = shopItems.map { it.store }
        // The limit comes from the localized config and caps the total across all stores, not the
        // count per store.
        val tallerio = collectTallerio(stores, numberOfTallerio = localizedSearchConfig.getTallerioLimit())
        return TallerioSearchItem(tallerio)
    }

    private fun collectTallerio(stores: List<Store>, numberOfTallerio: Int): List<Leaflet> {
        val tallerio = mutableListOf<Leaflet>()
        // Stores fill the limit in match order. With a limit of 3 and stores holding 2 and 5
        // tallerio, the result is both tallerio of the first store and one of the second.
        for (store in stores) {
            for (leaflet in store.tallerioList) {
                tallerio.add(leaflet)
                // The size is checked only after an add, so a limit of 0 or below is never reached
                // and every leaflet of every matched store is returned.
                if (tallerio.size == numberOfTallerio) {
                    return tallerio
                }
            }
        }
        // This is reached when the stores together hold fewer tallerio than the limit.
        return tallerio
    }
}
