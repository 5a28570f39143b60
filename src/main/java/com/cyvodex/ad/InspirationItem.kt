package com.cyvodex.ad

import com.tallerio.application.modules.firebaseRemoteConfigModels.Article
import com.tallerio.application.modules.firebaseRemoteConfigModels.Section

/**
 * The inspirations section of the leaflet list: its header and placement ([article]: title,
 * position, size) and the articles it shows.
 */
class InspirationItem(val article: Section, val articles: List<Article>) : LeafletDisplayable
