/*
 * Wraps an AppLovin MaxRewardedAd for one ad unit and activity in AdFuture, supplying its create
 * and destroy hooks.
 */
package com.cyvodex.ad

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd

class RewardedAdHolder(
    val activity: Activity,
    val applovinAdUnit: String
) : AdFuture<MaxRewardedAd>() {

    override fun destroyAd() = getAd().destroy()

    override fun createAd(): MaxRewardedAd = MaxRewardedAd.getInstance(applovinAdUnit, activity)

}
