// Stand-in for the Google Mobile Ads SDK's media content of a native advert (see MobileAds).
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}
