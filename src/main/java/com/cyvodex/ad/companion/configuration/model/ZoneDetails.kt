/*
 * Describes a zone as an ordered array of ad types, with an optional refresh-rate table and an
 * optional map of extras. Equality and hashing are overridden so that the array is compared by its
 * contents.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class ZoneDetails(
    val adStack: Array<AdType> = emptyArray(),
    val refreshInterval: RefreshRateSettings? = null,
    val extras: Map<String, Any>? = null
) {
    companion object {
        const val KEY_ORDER = "order"
        const val KEY_REFRESH_RATE = "refreshRate"
        const val KEY_EXTRAS = "extras"
        const val EXTRAS_MARGINS = "margins"
        const val KEY_KEY_INITIAL_TRIGGER_LOCK = "initialTriggerLock"
    }

    /**
     * The generated data-class equals would compare the arrays by reference, so zones with
     * identical stacks would not be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ZoneDetails

        if (!adStack.contentEquals(other.adStack)) return false
        if (extras != other.extras) return false
        if (refreshInterval != other.refreshInterval) return false

        return true
    }

    override fun hashCode(): Int {
        // Extras are left out of the hash, so equal zones still hash alike, but zones that differ
        // only in extras collide.
        var result = adStack.contentHashCode()
        result = 31 * result + (refreshInterval?.hashCode() ?: 0)
        return result
    }
}
