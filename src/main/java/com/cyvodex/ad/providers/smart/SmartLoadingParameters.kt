package com.cyvodex.ad.providers.smart

import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules

/**
 * What a Smart advert of one zone is loaded with: its page, refresh interval (seconds), scaling
 * config, targeting and visibility rules.
 */
data class SmartLoadingParameters(
    val pageId: String,
    val refreshInterval: Int?,
    val smartConfig: SmartConfig?,
    val targetParameters: HashMap<String, String>?,
    val visibilityRules: VisibilityRules?
)
