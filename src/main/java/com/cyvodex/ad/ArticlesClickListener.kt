package com.cyvodex.ad

/** Taps on the articles drawn on a leaflet page; each call gets the articles under the finger. */
interface ArticlesClickListener {
    fun onArticlesClick(articlesInClickRegion: List<ArticleFromList>)

    fun onArticlesLongClick(articlesInClickRegion: List<ArticleFromList>)
}
