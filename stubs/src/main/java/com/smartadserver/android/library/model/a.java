// Stand-in for the Smart AdServer Display SDK's native advert manager (com.smartadserver.android.library.model.
// SASNativeAdManager, named "a" in the shrunk SDK the app was built with), which no registry serves: only the
// members the ad library calls. No Smart advert is served here: every load ends in the listener's failure.
package com.smartadserver.android.library.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a {

    /** The native advert listener (NativeAdListener). */
    public interface c {
        /** Loaded. */
        void a(SASNativeAdElement adElement);

        /** Failed to load. */
        void b(Exception exception);
    }

    private final Context context;
    private final SASAdPlacement placement;
    private c listener;

    public a(Context context, SASAdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    /** Sets the listener (setNativeAdListener). */
    public void j(c listener) {
        this.listener = listener;
    }

    /** Loads a native advert (loadNativeAd): none is served, so the load fails, told later on the main thread. */
    public void g() {
        Exception noAd = new Exception("No ad to deliver for placement " + placement.getPlacementId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.b(noAd);
            }
        });
    }

    /** Destroys the manager (onDestroy). */
    public void i() {
        listener = null;
    }
}
