package com.cyvodex.ad

import com.google.android.gms.ads.AdSize

/**
 * What one AdMob request needs: the app id and the zone's ad unit from the AdMob init settings, and for banners
 * the size to ask for.
 */
data class AdMobInitParameters(
    val adMobAppId: String,
    val adUnitId: String,
    val adSize: AdSize = AdSize.INVALID
)
