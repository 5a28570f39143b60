// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, version 20 and later), which no registry
// serves (only 19.0.1, without the API the ad library and AdBannerManager are written for): only the members the app
// calls. No AdMob advert is served here: every banner, native and interstitial load ends in its listener's failure
// (no fill).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Starts the SDK; there is nothing to start. */
    public static void initialize(Context context) {
    }
}
