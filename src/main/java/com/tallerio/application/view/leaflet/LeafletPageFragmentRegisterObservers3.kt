/*
 * Suspend callback that hands each received article list, unchanged, to the fragment's
 * handleArticles for display handling.
 */
package com.tallerio.application.view.leaflet

import com.cyvodex.ad.ArticleFromList

private class LeafletPageFragmentRegisterObservers3(private val receiver: LeafletPageFragment) :
    suspend (List<ArticleFromList>) -> Unit {

    override suspend operator fun invoke(articles: List<ArticleFromList>) {
        receiver.handleArticles(articles)
    }
}
