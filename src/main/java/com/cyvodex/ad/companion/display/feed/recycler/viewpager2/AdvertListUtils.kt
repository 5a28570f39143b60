/*
 * Keeps only entries whose state matches the SETTLED group.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

internal fun Collection<DisplayableEntry>.settledAdverts() =
    filter { it.adState matches AdState.Group.SETTLED }
