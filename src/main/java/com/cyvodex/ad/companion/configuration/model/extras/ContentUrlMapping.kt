/*
 * Optional content mappings for the banner, native and interstitial formats, each as one string or
 * a list, all defaulting to null.
 */
package com.cyvodex.ad.companion.configuration.model.extras

import androidx.annotation.Keep

@Keep
data class ContentUrlMapping(
    val bannerSingleContentMapping: String? = null,
    val bannerMultiContentMapping: List<String>? = null,
    val nativeSingleContentMapping: String? = null,
    val nativeMultiContentMapping: List<String>? = null,
    val interstitialSingleContentMapping: String? = null,
    val interstitialMultiContentMapping: List<String>? = null
)
