/*
 * Backs a bottom sheet that lists the articles of one leaflet page and lets the user add them to,
 * or remove them from, the selected shopping list. Construction reads the page, bitmap size, URL,
 * optional article filter and click source from saved state, and init then starts one combined
 * observation of the page's articles and the list items saved for that page URL. Each emission
 * filters and marks the articles and writes them into a state flow that is exposed as LiveData.
 * Add and remove calls first send analytics built from the current state, then launch the
 * interactor write; its result reaches the UI only through that same observation. Removal is
 * two-step: onRemoveArticleClick emits a confirmation event, and only
 * onRemoveArticleFromShoppingListConfirmed performs the removal.
 */
package com.tallerio.application.view.articles

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.AppAnalytics.ArticleClickSource
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.interactors.GetArticleListInteractor
import com.tallerio.application.data.interactors.ShoppingListInteractor
import com.tallerio.application.models.LeafletSelection
import com.cyvodex.ad.ArticleFromList
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.LiveEventEmitter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The shopping list interactor is handed in through the assisted factory when the view model is
 * created, while every other dependency comes from injection.
 */
@HiltViewModel(assistedFactory = ArticlesBottomSheetViewModel.Factory::class)
class ArticlesBottomSheetViewModel
@AssistedInject
constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchersProvider: DispatchersProvider,
    private val getArticleListInteractor: GetArticleListInteractor,
    @Assisted private val shoppingListInteractor: ShoppingListInteractor,
) : ViewModel() {

    @AssistedFactory
    interface Factory {

        fun create(shoppingListInteractor: ShoppingListInteractor)
                : ArticlesBottomSheetViewModel
    }

    // isLoading defaults to true, so the sheet shows loading until the first combined emission
    // replaces this state.
    data class UiState(
        val isLoading: Boolean = true,
        val articles: List<ArticleFromList> = emptyList(),
    )

    sealed interface Event {

        data class ShowRemoveArticleFromShoppingListConfirmation(
            val article: ArticleFromList,
        ) : Event
    }

    // The single holder of UI state, written by the combine transform and read by both analytics
    // helpers.
    private val uiStateFlow = MutableStateFlow(UiState())

    // Collection runs in viewModelScope's context, so it is tied to the view model's lifetime.
    private val uiStateLiveData = uiStateFlow.asLiveData(viewModelScope.coroutineContext)

    // Carries one-shot events to the sheet; here that is only the removal confirmation.
    private val eventEmitter = LiveEventEmitter<Event>()

    private val eventLiveData = eventEmitter.toLiveData()

    // requireValue is used for these arguments, so the caller must put every one of them into the
    // saved state before this view model is created.
    private val pageIndex = savedStateHandle.requireValue<Int>(pageIndexKey)

    private val bitmapWidth = savedStateHandle.requireValue<Int>(bitmapWidthKey)

    private val bitmapHeight = savedStateHandle.requireValue<Int>(bitmapHeightKey)

    private val pageUrl = savedStateHandle.requireValue<String>(pageUrlKey)

    private val filteredArticleIds = savedStateHandle.requireValue<ArrayList<String>>(filteredArticlesIdsKey)

    // The key is optional; when present, its string must exactly match an ArticleClickSource
    // constant name, or valueOf throws during construction. When absent, the value is null and
    // analytics fall back to ARTICLES_LIST.
    private val clickSource =
        if (savedStateHandle.contains(clickSourceKey)) {
            savedStateHandle.requireValue<String>(clickSourceKey)
                .let { ArticleClickSource.valueOf(it) }
        } else {
            null
        }

    init {
        loadArticles()
    }

    private fun loadArticles() {
        uiStateFlow.update { it.copy(isLoading = true) }

        // combine first emits once both flows have produced a value and then again whenever either
        // one emits, so isLoading stays true until both have emitted. The selected list id is read
        // only once, when this observation starts.
        combine(
            getArticleListInteractor.observe(pageIndex),
            shoppingListInteractor.observeItemsForPageUrl(
                pageUrl = pageUrl,
                remoteId = shoppingListInteractor.selectedShoppingListId,
            ),
            transform = { articles, leafletSelections ->
                val filteredArticles =
                    if (filteredArticleIds.isNotEmpty()) {
                        // An empty id list means no filtering. For example, ids a and c applied to
                        // page articles a, b, c keep a and c, in page order.
                        articles.filter { filteredArticleIds.contains(it.id) }
                    } else {
                        articles
                    }

                uiStateFlow.update {
                    it.copy(
                        isLoading = false,
                        articles = mergeArticlesWithShoppingList(
                            articles = filteredArticles,
                            leafletSelections = leafletSelections,
                        ),
                    )
                }
            },
        )
            .launchIn(viewModelScope)
    }

    // An article is flagged as in the shopping list when any selection carries its id. This is
    // articles times selections comparisons, run on the default dispatcher.
    private suspend fun mergeArticlesWithShoppingList(
        articles: List<ArticleFromList>,
        leafletSelections: List<LeafletSelection>,
    ): List<ArticleFromList> =
        withContext(dispatchersProvider.default) {
            articles.map { article ->
                article.copy(
                    isInShoppingList = leafletSelections.any { it.articleId == article.id },
                )
            }
        }

    fun getUiStateLiveData() = uiStateLiveData

    fun getEventLiveData() = eventLiveData

    // Tracking happens synchronously before the write is launched. The sheet's flags update only
    // when the observation in loadArticles emits the new item.
    fun onAddArticleToShoppingList(article: ArticleFromList) {
        trackShoppingListArticleAdded(article)

        viewModelScope.launch {
            // x1, x2, y1 and y2 map to left, right, top and bottom, and are stored together with
            // the bitmap size, so the item records the article's region in page-bitmap
            // coordinates.
            shoppingListInteractor.createItemFromArticle(
                name = article.toDisplayLabel(),
                pageUrl = pageUrl,
                leafletPage = pageIndex,
                articleId = article.id,
                articleThumbnailUrl = article.articleImageUrl,
                left = article.x1,
                right = article.x2,
                top = article.y1,
                bottom = article.y2,
                bitmapWidth = bitmapWidth,
                bitmapHeight = bitmapHeight,
            )
        }
    }

    private fun trackShoppingListArticleAdded(article: ArticleFromList) {
        val currentState = uiStateFlow.value

        // The article count is the size of the currently shown, possibly filtered, list. A missing
        // crossed price is sent as -1.0.
        AppAnalytics.trackArticleAdded(
            shoppingListInteractor.leaflet,
            pageIndex,
            currentState.articles.size,
            article.label,
            article.brand,
            article.crossedPrice?.toDouble() ?: -1.0,
            article.currentPrice,
            article.packaging,
            clickSource ?: ArticleClickSource.ARTICLES_LIST,
        )
    }

    fun onRemoveArticleClick(article: ArticleFromList) {
        eventEmitter.emit(
            Event.ShowRemoveArticleFromShoppingListConfirmation(
                article = article,
            )
        )
    }

    fun onRemoveArticleFromShoppingListConfirmed(article: ArticleFromList) {
        trackShoppingListArticleRemoved(article)

        viewModelScope.launch {
            // The selected list id is read at call time here, not at the time the observation
            // started.
            shoppingListInteractor.removeItemByArticleId(
                articleId = article.id,
                shoppingListId = shoppingListInteractor.selectedShoppingListId,
            )
        }
    }

    private fun trackShoppingListArticleRemoved(article: ArticleFromList) {
        val currentState = uiStateFlow.value

        AppAnalytics.trackArticleDeleted(
            shoppingListInteractor.leaflet,
            pageIndex,
            currentState.articles.size,
            article.label,
            article.brand,
            article.crossedPrice?.toDouble() ?: -1.0,
            article.currentPrice,
            article.packaging,
            clickSource ?: ArticleClickSource.ARTICLES_LIST,
        )
    }

    // The caller must fill saved state under these keys; every key except clickSourceKey is
    // required.
    companion object {

        const val pageIndexKey = "key_page_index"

        const val pageUrlKey = "key_page_url"

        const val bitmapHeightKey = "key_bitmap_height"

        const val bitmapWidthKey = "key_bitmap_width"

        const val filteredArticlesIdsKey = "key_filtered_articles_ids"

        const val clickSourceKey = "key_key_article_click_source"
    }
}
