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
