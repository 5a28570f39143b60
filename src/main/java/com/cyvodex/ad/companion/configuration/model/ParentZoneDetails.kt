package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy

/**
 * A feed zone: [count] adverts, the first at position [start], then one every [offset] items;
 * [children] are the zone details of each advert in turn.
 */
@Keep
class ParentZoneDetails(
    val count: Int,
    val start: Int,
    val offset: Int,
    val prefetch: Int = 0,
    val children: Array<ZoneDetails> = emptyArray(),
    val extras: Map<String, Any>? = null
) {
    /**
     * extras "improveVisibility" lists the providers (as named in the configuration) whose
     * adverts block the pager until seen; absent means no strategy.
     */
    val viewPagerImproveVisibilityStrategy: ImproveVisibilityStrategy?
        get() = (extras?.get(EXTRAS_IMPROVE_VISIBILITY) as? List<*>)?.let { names ->
            ImproveVisibilityStrategy.SupportedProvidersStrategy(
                names.map { AdProvider.parseStringToAdProvider(it?.toString()) }
            )
        }

    companion object {
        const val EXTRAS_IMPROVE_VISIBILITY = "improveVisibility"
    }
}
