// Stand-in for the Smart AdServer Display SDK's native advert media view (com.smartadserver.android.library.ui.
// SASNativeAdMediaView, named "f" in the shrunk SDK the app was built with), which no registry serves: only the
// members the ad library calls. It shows nothing: no Smart media is ever served here.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASNativeAdElement;

public class f extends FrameLayout {
    private SASNativeAdElement nativeAdElement;

    public f(Context context) {
        super(context);
    }

    public void setNativeAdElement(SASNativeAdElement element) {
        nativeAdElement = element;
    }
}
