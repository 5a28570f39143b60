package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

/**
 * Format part of an [AdType]; formatName is the name used in configuration keys and analytics.
 */
@Keep
enum class AdFormat(val formatName: String) {
    UNKNOWN("unknown"),
    BANNER("banner"),
    TEST_BANNER("test_banner"),
    RECTANGLE("rectangle"),
    NATIVE("native"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded");

    override fun toString(): String = formatName
}
