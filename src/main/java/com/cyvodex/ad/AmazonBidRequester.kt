package com.cyvodex.ad

import android.app.Activity
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.cyvodex.ad.companion.configuration.model.AdFormat

/**
 * Amazon bids for an AppLovin banner: a request for the Amazon slot of the advert's parameters.
 * Without an Amazon slot no bid is asked for, and the callback hears a timeout at once.
 */
class AmazonBidRequester {
    private var request: DTBAdRequest? = null

    fun prepare(activity: Activity, debug: Boolean, format: AdFormat, initParameters: ApplovinInitParameters) {
        request = if (initParameters.isAmazonConfigured()) DTBAdRequest(initParameters.amazonSlotUUID) else null
    }

    fun requestBid(callback: DTBAdCallback) {
        request?.loadAd(callback) ?: callback.onBidTimeout()
    }
}
