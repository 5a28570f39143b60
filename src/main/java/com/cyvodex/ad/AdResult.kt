package com.cyvodex.ad

/**
 * What a provider reports about the advert it loads.
 */
enum class AdResult {
    ADVERT_READY,
    NO_ADS_AVAILABLE,
    INITIALIZATION_ERROR,
    ADVERT_STARTED_BEING_VISIBLE,
    ADVERT_VIEWED
}
