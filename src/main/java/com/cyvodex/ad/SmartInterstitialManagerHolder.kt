package com.cyvodex.ad

import android.content.Context
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.e

/**
 * The Smart interstitial manager of one placement, created on first use and destroyed with the
 * cache entry.
 */
class SmartInterstitialManagerHolder(
    private val context: Context,
    private val placement: SASAdPlacement
) : AdFuture<e>() {
    override fun createAd(): e = e(context, placement)

    override fun destroyAd() {
        getAd().onDestroy()
    }
}
