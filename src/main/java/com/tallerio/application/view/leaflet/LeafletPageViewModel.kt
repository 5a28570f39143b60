/*
 * Backs one page of a leaflet viewer. It reads the page position from saved state, then observes
 * that page's articles merged with the selected shopping list's items, and also observes the
 * matching area data. Taps and long taps on article regions become shopping-list additions or
 * removals, or one-shot UI events sent through a buffered channel. Analytics are recorded
 * synchronously before each add or remove coroutine is launched. All loading starts in init, so
 * the leaflet and position stay fixed for the ViewModel's lifetime, and each coroutine runs in
 * viewModelScope.
 */
package com.tallerio.application.view.leaflet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.interactors.AreasInteractor
import com.tallerio.application.data.interactors.GetArticleListInteractor
import com.tallerio.application.data.interactors.ShoppingListInteractor
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.LeafletSelection
import com.cyvodex.ad.AreaPage
import com.cyvodex.ad.ArticleFromList
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel(assistedFactory = LeafletPageViewModel.Factory::class)
class LeafletPageViewModel @AssistedInject constructor(
    savedStateHandle: SavedStateHandle,
    @Assisted private val leaflet: Leaflet?,
    @Assisted private val shoppingListInteractor: ShoppingListInteractor,
    private val areasInteractor: AreasInteractor,
    private val getArticleListInteractor: GetArticleListInteractor,
    private val dispatchersProvider: DispatchersProvider,
) : ViewModel() {

    /**
     * The leaflet and the shopping-list interactor are passed in when the ViewModel is created.
     * The saved state and the other dependencies are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            leaflet: Leaflet?,
            shoppingListInteractor: ShoppingListInteractor
        ): LeafletPageViewModel
    }

    /**
     * One-shot messages for the UI, read through events. Each event goes to a single collector.
     */
    sealed interface Event {
        /**
         * Sent when a tap covers several articles and at least one is still valid.
         * filteredArticlesIds limits the sheet to the tapped articles, outdated ones included.
         */
        data class OpenArticlesBottomSheet(
            val pageIndex: Int,
            val pageUrl: String,
            val bitmapWidth: Int,
            val bitmapHeight: Int,
            val filteredArticlesIds: List<String>,
            val articleClickSource: AppAnalytics.ArticleClickSource? = null
        ) : Event

        /**
         * Carries the validTo text of the first tapped article when every tapped article is
         * outdated.
         */
        data class OnOutdatedArticleClicked(val endDate: String) : Event

        /**
         * shoppingListId is the id returned by createItemFromArticle. articleName is the label,
         * plus the brand in parentheses when there is one.
         */
        data class OnArticleAddedToShoppingList(
            val shoppingListId: Long,
            val articleName: String
        ) : Event

        /**
         * shoppingListId is the list that was selected when the removal coroutine ran.
         */
        data class OnArticleRemovedFromShoppingList(
            val shoppingListId: Long,
            val articleName: String
        ) : Event

        /**
         * Sent instead of removing right away when a long tap hits exactly one article that is
         * already in the list.
         */
        data class ShowArticleRemoveConfirmation(
            val article: ArticleFromList,
            val articleClickSource: AppAnalytics.ArticleClickSource
        ) : Event
    }

    /**
     * The position of -1 is only a default. init replaces it straight away with the saved
     * position.
     */
    data class UiState(
        val leaflet: Leaflet? = null,
        val position: Int = -1
    )

    /**
     * area stays null when no area page matches this page number.
     */
    data class AreasData(
        val area: AreaPage? = null
    )

    companion object {
        /**
         * The key whose saved-state value gives this page's position.
         */
        const val POSITION_KEY = "position"
        const val LEAFLET_ID_KEY = "leaflet_id"
    }

    /**
     * The position is read once and used everywhere else to find the page number and image URL.
     */
    private val position = savedStateHandle.requireValue<Int>(POSITION_KEY).toInt()

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * trySend on a buffered channel never suspends. If the buffer is full, the event is not
     * delivered.
     */
    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    private val _areasData = MutableStateFlow(AreasData())
    val areasData = _areasData.asStateFlow()

    /**
     * Holds the page's articles, already merged with the shopping-list state. The click handlers
     * and analytics counts read it.
     */
    private val _articles = MutableStateFlow<List<ArticleFromList>>(listOf())
    val articles = _articles.asStateFlow()

    init {
        _uiState.update {
            it.copy(
                leaflet = leaflet,
                position = position
            )
        }

        // Areas are observed only when the leaflet has an id. Articles are loaded whenever a
        // leaflet is present.
        if (leaflet != null && leaflet.getId() != null) {
            loadAreas(leaflet)
        }
        if (leaflet != null) {
            loadArticles()
        }
    }

    /**
     * Handles a click on articles in leaflet image.
     */
    fun onArticlesClicked(
        articlesInClickRegion: List<ArticleFromList>,
        bitmapWidth: Int,
        bitmapHeight: Int,
        articleClickSource: AppAnalytics.ArticleClickSource = AppAnalytics.ArticleClickSource.ADD_MODE
    ) {
        // Decision table: any valid article plus one hit adds it unless it is already listed. Any
        // valid article plus several hits opens the sheet. No valid article reports the expiry. An
        // empty list makes any() false and firstOrNull() null, so nothing happens.
        val anyNonOutdatedArticles = articlesInClickRegion.any { it.isOutdated.not() }

        if (anyNonOutdatedArticles) {
            // A single valid article that is already in the list is ignored here. Removal goes
            // through a long tap instead.
            if (articlesInClickRegion.size == 1) {
                if (articlesInClickRegion[0].isInShoppingList.not()) {
                    addArticleToShoppingList(
                        articlesInClickRegion[0],
                        bitmapWidth,
                        bitmapHeight,
                        articleClickSource
                    )
                }
            } else {
                // Example: two hits, one of them outdated, still land here and send both ids to
                // the sheet.
                leaflet!!.let { leaflet ->
                    val pageIndex = leaflet.getPageNumber(position)
                    val pageUrl = leaflet.getPageImageUrl(pageIndex)
                    val filteredArticlesIds = articlesInClickRegion.map { it.id }

                    eventChannel.trySend(
                        Event.OpenArticlesBottomSheet(
                            pageIndex,
                            pageUrl,
                            bitmapWidth,
                            bitmapHeight,
                            filteredArticlesIds,
                            articleClickSource
                        )
                    )
                }
            }
        } else {
            // Nothing is sent when the first article has no validTo.
            articlesInClickRegion.firstOrNull()?.validTo?.let {
                eventChannel.trySend(
                    Event.OnOutdatedArticleClicked(it)
                )
            }
        }

    }

    /**
     * Handles a long click on articles in leaflet image.
     */
    fun onArticlesLongClicked(
        articlesInClickRegion: List<ArticleFromList>,
        bitmapWidth: Int,
        bitmapHeight: Int,
    ) {
        // A single listed article asks for removal even if it is outdated. Every other case reuses
        // the tap logic, tagged as LONG_CLICK.
        if (articlesInClickRegion.size == 1 &&
            articlesInClickRegion[0].isInShoppingList
        ) {
            eventChannel.trySend(
                Event.ShowArticleRemoveConfirmation(
                    articlesInClickRegion[0],
                    AppAnalytics.ArticleClickSource.LONG_CLICK
                )
            )
        } else {
            onArticlesClicked(
                articlesInClickRegion,
                bitmapWidth,
                bitmapHeight,
                AppAnalytics.ArticleClickSource.LONG_CLICK
            )
        }
    }

    /**
     * Tracks add-to-list mode toggle for analytics.
     */
    fun setAddMode(enabled: Boolean) {
        // Does nothing without a leaflet. The count is the size of the merged article list at the
        // moment of the call.
        leaflet?.let { safeLeaflet ->
            AppAnalytics.trackArticleAddModeChanged(
                safeLeaflet,
                position,
                articles.value.count(),
                enabled
            )
        }
    }

    /**
     * Removes an article from the shopping list.
     */
    fun removeArticleFromShoppingList(
        article: ArticleFromList,
        articleClickSource: AppAnalytics.ArticleClickSource
    ) {
        leaflet!!.let { leaflet ->
            val pageIndex = leaflet.getPageNumber(position)

            // Analytics use the interactor's leaflet rather than the constructor's leaflet.
            val leafletForAnalytics = shoppingListInteractor.leaflet
            val leafletArticlesCount = this.articles.value.count()
            val articleLabel = article.label
            val brand = article.brand
            val crossedPrice = article.crossedPrice
            val currentPrice = article.currentPrice
            val packaging = article.packaging

            // This is tracked before the removal runs, so it is recorded even if the removal later
            // fails. A missing crossed price is sent as -1.0.
            AppAnalytics.trackArticleDeleted(
                leafletForAnalytics,
                pageIndex,
                leafletArticlesCount,
                articleLabel,
                brand,
                crossedPrice ?: -1.0,
                currentPrice,
                packaging,
                articleClickSource
            )
            viewModelScope.launch {
                // The selected list id is read when the coroutine runs, not when the click
                // happens.
                val shoppingListId = shoppingListInteractor.selectedShoppingListId
                shoppingListInteractor.removeItemByArticleId(article.id, shoppingListId)
                // Example: label "Milk" and brand "Alpina" give "Milk (Alpina)". A null brand
                // gives just "Milk".
                val itemDescription =
                    "${article.label}${article.brand?.let { " ($it)" } ?: ""}"
                eventChannel.trySend(
                    Event.OnArticleRemovedFromShoppingList(
                        shoppingListId,
                        itemDescription
                    )
                )
            }
        }
    }

    private fun addArticleToShoppingList(
        article: ArticleFromList,
        bitmapWidth: Int,
        bitmapHeight: Int,
        articleClickSource: AppAnalytics.ArticleClickSource
    ) {
        leaflet!!.let { leaflet ->
            val pageIndex = leaflet.getPageNumber(position)
            val pageUrl = leaflet.getPageImageUrl(pageIndex)

            val leafletForAnalytics = shoppingListInteractor.leaflet
            val leafletArticlesCount = this.articles.value.count()
            val articleLabel = article.label
            val brand = article.brand
            val crossedPrice = article.crossedPrice
            val currentPrice = article.currentPrice
            val packaging = article.packaging

            // Recorded before the item is created, using the same fields and the same -1.0
            // fallback as the removal path.
            AppAnalytics.trackArticleAdded(
                leafletForAnalytics,
                pageIndex,
                leafletArticlesCount,
                articleLabel,
                brand,
                crossedPrice ?: -1.0,
                currentPrice,
                packaging,
                articleClickSource
            )
            viewModelScope.launch {
                // The item stores the article's x1/x2/y1/y2 bounds together with the bitmap size
                // it was tapped on.
                val shoppingListId = shoppingListInteractor.createItemFromArticle(
                    name = article.toDisplayLabel(),
                    pageUrl = pageUrl!!,
                    leafletPage = pageIndex,
                    articleId = article.id,
                    articleThumbnailUrl = article.articleImageUrl,
                    left = article.x1,
                    right = article.x2,
                    top = article.y1,
                    bottom = article.y2,
                    bitmapWidth = bitmapWidth,
                    bitmapHeight = bitmapHeight
                )
                // The confirmation event is sent only when createItemFromArticle returns an id. A
                // null id ends the coroutine silently.
                shoppingListId?.let {
                    val itemDescription =
                        "${article.label}${article.brand?.let { " ($it)" } ?: ""}"
                    eventChannel.trySend(
                        Event.OnArticleAddedToShoppingList(
                            it,
                            itemDescription
                        )
                    )
                }
            }
        }
    }

    private fun loadAreas(leaflet: Leaflet) {
        viewModelScope.launch {
            // Observe areas from interactor - this ensures we get updated data if it changes
            areasInteractor.results
                .filterIsInstance<Result.Success<List<AreaPage>>>()
                .map { result -> result.value.firstOrNull { it.pageNumber == leaflet.getPageNumber(position) } }
                .collect { areaPage ->
                    _areasData.update {
                        AreasData(
                            area = areaPage
                        )
                    }
                }
        }
    }

    private fun loadArticles() {
        leaflet!!.let { leaflet ->
            val pageIndex = leaflet.getPageNumber(position)
            // Both flows are created for the same page index, so the articles and the list items
            // refer to one page.
            val articleFlow = getArticleListInteractor.observe(pageIndex)

            val pageUrl = leaflet.getPageImageUrl(pageIndex)
            // The selected list id is read once here. Switching lists later does not change which
            // items this flow watches.
            val shoppingListItemsFlow =
                shoppingListInteractor.observeItemsForPageUrl(
                    pageUrl,
                    shoppingListInteractor.selectedShoppingListId
                )

            // combine waits until both flows have emitted once. After that, each new emission from
            // either flow recomputes the merged list and replaces _articles.
            combine(articleFlow, shoppingListItemsFlow) { articles, items ->
                _articles.value = mergeArticlesWithShoppingList(articles, items)
            }.launchIn(viewModelScope)
        }

    }

    private suspend fun mergeArticlesWithShoppingList(
        articles: List<ArticleFromList>,
        items: List<LeafletSelection>
    ) = withContext(dispatchersProvider.default()) {
        MergeArticlesWithShoppingListBlock(articles, items)(this)
    }
}
