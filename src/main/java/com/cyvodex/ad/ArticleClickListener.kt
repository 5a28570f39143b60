package com.cyvodex.ad

import com.tallerio.application.modules.firebaseRemoteConfigModels.Article

/** Receives taps on inspiration articles. */
interface ArticleClickListener {
    fun onArticleClick(article: Article)
}
