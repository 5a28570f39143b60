/*
 * A pager page is either a content index or an advert entry.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

internal sealed interface PagerItem {
    data class ContentPage(val index: Int) : PagerItem
    data class AdvertPage(val displayableEntry: DisplayableEntry) : PagerItem
}
