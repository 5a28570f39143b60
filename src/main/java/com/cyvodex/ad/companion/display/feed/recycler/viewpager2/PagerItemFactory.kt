/*
 * Lays out the pager as content pages with settled adverts inserted after the content they follow.
 * countAdPages rebuilds this layout on each call and counts its advert pages.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

internal object PagerItemFactory {

    fun countAdPages(contentCount: Int, adverts: ArrayList<DisplayableEntry>, position: Int): Int {
        val pagerItems = buildPagerItems(
            contentCount = contentCount,
            adverts = adverts,
        )

        // Only AdvertPage adds to the total, so the result is the number of settled adverts placed
        // within contentCount.
        return pagerItems.fold(0) { result, item ->
            when (item) {
                is PagerItem.AdvertPage -> result + 1
                is PagerItem.ContentPage -> {
                    if (item.index <= position) {
                        result
                    } else {
                        result
                    }
                }
            }
        }
    }

    fun buildPagerItems(contentCount: Int, adverts: ArrayList<DisplayableEntry>): Array<PagerItem> {
        val contentItems = MutableList<PagerItem>(contentCount) { index ->
            PagerItem.ContentPage(index)
        }

        adverts
            // Adverts placed beyond the current content are skipped
            .filter { it.isSettled() && it.positionOfContentPrecedingTheAdvert.position < contentCount }
            .sortedBy { it.positionOfContentPrecedingTheAdvert.position }
            .forEachIndexed { index, advert ->
                // Every advert inserted before shifts the target index by one
                contentItems.add(
                    advert.positionOfContentPrecedingTheAdvert.position + index + 1,
                    PagerItem.AdvertPage(advert),
                )
            }

        return contentItems.toTypedArray()
    }
}
