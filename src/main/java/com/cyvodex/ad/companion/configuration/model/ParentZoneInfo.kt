/*
 * Holds a parent zone's count, start, offset and prefetch numbers plus optional extras, with key
 * names for those fields and for entries inside extras.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
internal data class ParentZoneInfo(
    val count: Int,
    val start: Int,
    val offset: Int,
    val prefetch: Int,
    val extras: Map<String, Any>? = null
) {

    /**
     * Requires count and offset both above zero, so count 3 with offset 0 is invalid; start and
     * prefetch are not checked.
     */
    fun isValid(): Boolean = count > 0 && offset > 0

    companion object {
        internal const val KEY_COUNT = "count"
        internal const val KEY_START = "start"
        internal const val KEY_OFFSET = "offset"
        internal const val KEY_PREFETCH = "prefetch"
        internal const val KEY_EXTRAS = "extras"

        internal const val EXTRAS_FEED_STRATEGY = "feedStrategy"
        internal const val EXTRAS_OFFSCREEN_PAGE_LIMIT = "offscreenPageLimit"
        internal const val EXTRAS_CUSTOM_SCROLLER = "customScroller"
    }
}
