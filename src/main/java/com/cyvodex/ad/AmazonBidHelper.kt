package com.cyvodex.ad

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxAdView

/**
 * Hands an Amazon bid (or its error) to the MAX advert view before it loads, as MAX's Amazon
 * integration reads them.
 */
object AmazonBidHelper {
    private const val AMAZON_RESPONSE = "amazon_ad_response"
    private const val AMAZON_ERROR = "amazon_ad_error"

    fun applyBid(ad: MaxAdView, response: DTBAdResponse) {
        ad.setLocalExtraParameter(AMAZON_RESPONSE, response)
    }

    fun applyError(ad: MaxAdView, error: AdError) {
        ad.setLocalExtraParameter(AMAZON_ERROR, error)
    }
}
