/*
 * Loads a leaflet's articles on demand and shares the latest result with every observer.
 * invalidate fetches the article map, keyed by page, on the IO dispatcher and emits it into one
 * replaying shared flow, whether it succeeded or failed. observe turns one page of that map into
 * ArticleFromList items, and observeAll reports whether any page exists. Observers receive nothing
 * until invalidate has emitted at least once.
 */
package com.tallerio.application.data.interactors

import android.content.res.Resources
import com.tallerio.application.R
import com.tallerio.application.api.model.ArticleResponse
import com.cyvodex.ad.ArticleFromList
import com.cyvodex.ad.DateValidator
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.LeafletApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GetArticleListInteractor @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val leafletApi: LeafletApi,
    private val resources: Resources,
) {
    /**
     * Replay of one gives late collectors the last result. The extra slot with DROP_OLDEST means
     * emit never suspends; an older result that nobody has read is discarded instead.
     */
    private val resultsFlow =
        MutableSharedFlow<Result<Map<String, List<ArticleResponse>>>>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    /**
     * New items always start outside the shopping list, and an article with no validTo is never
     * marked outdated.
     */
    private fun toArticle(articleResponse: ArticleResponse) =
        ArticleFromList(
            id = articleResponse.id,
            label = articleResponse.label,
            brand = articleResponse.brand,
            crossedPrice =
                articleResponse.crossedPrice,
            currentPrice =
                articleResponse.currentPrice,
            discount = articleResponse.discount,
            currency = articleResponse.currency,
            packaging = articleResponse.packaging,
            pricePerUnit = articleResponse.pricePerUnit,
            unit = articleResponse.unit,
            articleImageUrl = articleResponse.articleImageUrl,
            isInShoppingList = false,
            validFrom = articleResponse.validFrom,
            validTo = articleResponse.validTo,
            isOutdated = articleResponse.validTo?.let { DateValidator.isOutdated(it) } ?: false,
            x1 = articleResponse.x1,
            x2 = articleResponse.x2,
            y1 = articleResponse.y1,
            y2 = articleResponse.y2,
        )

    suspend fun invalidate(leafletId: String) =
        withContext(dispatchersProvider.io()) {
            // When this resource is false, nothing is fetched or emitted, so observers keep
            // whatever value was replayed last.
            if (resources.getBoolean(R.bool.a)) {
                // A failed request is emitted as a failure instead of being thrown to the caller.
                val result =
                    runCatching {
                        leafletApi.getArticles(leafletId)
                    }
                resultsFlow.emit(result)
            }
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observe(pageIndex: Int): Flow<List<ArticleFromList>> =
        resultsFlow.mapLatest { result ->
            runCatching {
                // Keys are page indexes written as text, so page 3 reads key "3". A missing page
                // or a failed fetch gives an empty list.
                result
                    .getOrThrow()[pageIndex.toString()]
                    ?.map { toArticle(it) }
                    .orEmpty()
            }.getOrDefault(emptyList())
        }

    /**
     * Returns false both for a failed fetch and for an empty map.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeAll(): Flow<Boolean> =
        resultsFlow.mapLatest { result ->
            runCatching { result.getOrThrow().isNotEmpty() }
                .getOrDefault(false)
        }
}
