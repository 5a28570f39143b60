/*
 * Maps ad provider identifiers to enum constants. Gson reads them from JSON through the
 * SerializedName tags, and code reads them from plain strings through the companion lookup.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class AdProvider(val providerName: String) {
    UNKNOWN("unknown"),
    @SerializedName("smart")
    SMART("smart"),
    @SerializedName("appodeal")
    APPODEAL("appodeal"),
    @SerializedName("admob")
    ADMOB("admob"),
    @SerializedName("gam")
    ADMANAGER("gam"),
    @SerializedName("adadapted")
    ADADAPTED("adadapted"),
    @SerializedName("is")
    IRONSOURCE("is"),
    @SerializedName("al")
    APPLOVIN("al"),
    @SerializedName("special")
    SPECIAL("special");

    @Keep
    companion object {
        /**
         * Compares the candidate with toString, which returns providerName, so "al" gives
         * APPLOVIN; null or unmatched input gives UNKNOWN.
         */
        @Keep
        fun parseStringToAdProvider(candidate: String?): AdProvider =
            values().find { candidate == it.toString() }
                ?: UNKNOWN
    }

    override fun toString(): String = providerName
}
