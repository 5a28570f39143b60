package com.cyvodex.ad

/**
 * A fullscreen advert, shown on request once loaded.
 */
interface AdProviderInfo {
    /** Shows the loaded advert; false when there is none to show. */
    fun show(): Boolean
}
