// Stand-in for the Google Mobile Ads SDK's media view of a native advert (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
