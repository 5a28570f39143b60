/*
 * Holds a zone's ad type stack, optional refresh interval and optional extras, plus the JSON key
 * names ZoneDeserializer reads. It overrides equals, hashCode and toString so the array is
 * compared, hashed and printed by its contents.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class ZoneInfo(
    val adStack: Array<AdType> = emptyArray(),
    val refreshInterval: Int? = null,
    val extras: Map<String, Any>? = null
) {
    companion object {
        internal const val KEY_ORDER = "order"
        internal const val KEY_REFRESH_INTERVAL = "refreshInterval"
        internal const val KEY_EXTRAS = "extras"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ZoneInfo

        // Compared by content, so equal stacks in different array instances still match.
        if (!adStack.contentEquals(other.adStack)) return false
        if (extras != other.extras) return false
        if (refreshInterval != other.refreshInterval) return false

        return true
    }

    /**
     * Extras are left out of the hash, which keeps equal objects hashing alike; a stack hash h
     * with interval 30 gives h*31+30, and a null interval adds 0.
     */
    override fun hashCode(): Int {
        var result = adStack.contentHashCode()
        result *= 31
        result += refreshInterval ?: 0
        return result
    }

    override fun toString(): String =
        "ZoneInfo(adStack=${adStack.contentToString()}, refreshInterval=$refreshInterval, extras=$extras)"

}
