/*
 * Marks each article with whether any leaflet selection refers to its id, returning copies in the
 * original order.
 */
package com.tallerio.application.view.leaflet

import com.tallerio.application.models.LeafletSelection
import com.cyvodex.ad.ArticleFromList
import kotlinx.coroutines.CoroutineScope

internal class MergeArticlesWithShoppingListBlock(
    private val articles: List<ArticleFromList>,
    private val leafletSelections: List<LeafletSelection>,
) : suspend (CoroutineScope) -> List<ArticleFromList> {

    override suspend operator fun invoke(scope: CoroutineScope): List<ArticleFromList> {
        val source = articles
        // Presized to the input size because exactly one copy is added per article.
        val destination = ArrayList<ArticleFromList>(source.size)
        val iterator = source.iterator()
        while (iterator.hasNext()) {
            val articleFromList = iterator.next()
            var inShoppingList = false

            // Scans all selections for each article, so cost grows with articles times selections;
            // e.g. articles 1 and 2 with one selection for id 2 yield false then true.
            if (leafletSelections.any { it.articleId == articleFromList.id }) {
                inShoppingList = true
            }
            // Every article is copied, so a stale true flag is reset to false when nothing
            // matches, and the input list stays unchanged.
            destination.add(
                articleFromList.copy(
                    isInShoppingList=inShoppingList
                )
            )
        }
        return destination
    }
}
