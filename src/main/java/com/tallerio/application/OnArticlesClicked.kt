/*
 * Records analytics when the article list opens, including how many articles the given page has.
 */
package com.tallerio.application

import com.tallerio.application.common.AppAnalytics
import kotlinx.coroutines.flow.first

suspend fun onArticlesClicked(
    model: ImagesActivityViewModel,
    actualPage: Int,
) {
    // first() waits for one emission from the page's article flow and then stops collecting.
    val articles = model.articleListInteractorOf.articlesForPage(actualPage).first()
    AppAnalytics.trackArticlesListOpened(model.leaflet, actualPage, articles.size)
}
