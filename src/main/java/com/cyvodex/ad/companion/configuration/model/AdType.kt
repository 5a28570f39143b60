package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

/**
 * One entry of a zone's ad stack: a provider and the format it shows. The configuration names it
 * "provider_format", e.g. "smart_banner" or "al_interstitial".
 */
@Keep
enum class AdType(val provider: AdProvider, val format: AdFormat) {
    UNKNOWN(AdProvider.UNKNOWN, AdFormat.UNKNOWN),
    SMART_BANNER(AdProvider.SMART, AdFormat.BANNER),
    SMART_RECTANGLE(AdProvider.SMART, AdFormat.RECTANGLE),
    SMART_NATIVE(AdProvider.SMART, AdFormat.NATIVE),
    SMART_INTERSTITIAL(AdProvider.SMART, AdFormat.INTERSTITIAL),
    ADMOB_BANNER(AdProvider.ADMOB, AdFormat.BANNER),
    ADMOB_RECTANGLE(AdProvider.ADMOB, AdFormat.RECTANGLE),
    ADMOB_NATIVE(AdProvider.ADMOB, AdFormat.NATIVE),
    ADMOB_INTERSTITIAL(AdProvider.ADMOB, AdFormat.INTERSTITIAL),
    APPLOVIN_BANNER(AdProvider.APPLOVIN, AdFormat.BANNER),
    APPLOVIN_RECTANGLE(AdProvider.APPLOVIN, AdFormat.RECTANGLE),
    APPLOVIN_NATIVE(AdProvider.APPLOVIN, AdFormat.NATIVE),
    APPLOVIN_INTERSTITIAL(AdProvider.APPLOVIN, AdFormat.INTERSTITIAL),
    APPLOVIN_REWARDED(AdProvider.APPLOVIN, AdFormat.REWARDED);

    override fun toString(): String = "${provider.providerName}_${format.formatName}"

    @Keep
    companion object {
        /**
         * Unknown or null keys give UNKNOWN; surrounding blanks are ignored.
         */
        @JvmStatic
        fun from(key: String?): AdType =
            values().find { it.toString() == key?.trim() } ?: UNKNOWN
    }
}
