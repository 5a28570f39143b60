package com.cyvodex.ad.companion.display.feed

import androidx.annotation.Keep

/**
 * An app adapter whose content adverts are mixed into: it tells how many content items it has.
 */
@Keep
interface AdContentAdapter {
    @Keep
    fun getContentCount(): Int
}

/**
 * The adapter position of content item [contentPosition]: it is shifted by the adverts that
 * [countAdvertsUpTo] counts up to the shifted position, again until the position stops changing,
 * so adverts each shift passes are counted too. With adverts at 2 and 5, content 4 gives 5, then 6.
 */
fun adapterPositionPastAdverts(contentPosition: Int, countAdvertsUpTo: (Int) -> Int): Int {
    var position = contentPosition
    var previous: Int
    do {
        previous = position
        position = contentPosition + countAdvertsUpTo(previous)
    } while (position != previous)
    return position
}
