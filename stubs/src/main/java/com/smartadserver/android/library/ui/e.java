// Stand-in for the Smart AdServer Display SDK's interstitial manager (com.smartadserver.android.library.ui.
// SASInterstitialManager, named "e" in the shrunk SDK the app was built with), which no registry serves: only the
// members the ad library calls. No Smart advert is served here: every load ends in the listener's load failure.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASAdStatus;

public class e {

    /** The interstitial listener (SASInterstitialManager.InterstitialListener). */
    public interface b {
        /** Shown. */
        void a(e manager);

        /** Clicked. */
        void b(e manager);

        /** Dismissed. */
        void c(e manager);

        /** Video event. */
        void d(e manager, int event);

        /** Loaded. */
        void e(e manager, SASAdElement adElement);

        /** Failed to show. */
        void f(e manager, Exception exception);

        /** Failed to load. */
        void g(e manager, Exception exception);
    }

    private final Context context;
    private final SASAdPlacement placement;
    private b listener;
    private SASAdStatus status = SASAdStatus.NOT_AVAILABLE;

    public e(Context context, SASAdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    /** Sets the listener (setInterstitialListener). */
    public void A(b listener) {
        this.listener = listener;
    }

    /** Loads an advert (loadAd): none is served, so the load fails, told later on the main thread. */
    public void t() {
        status = SASAdStatus.NOT_AVAILABLE;
        Exception noAd = new Exception("No ad to deliver for placement " + placement.getPlacementId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.g(this, noAd);
            }
        });
    }

    /** The advert's status (getAdStatus). */
    public SASAdStatus j() {
        return status;
    }

    /** Shows the loaded advert (show): nothing is ever loaded, so this reports a show failure. */
    public void F() {
        if (listener != null) {
            listener.f(this, new Exception("No advert loaded"));
        }
    }

    public void onDestroy() {
        listener = null;
        status = SASAdStatus.NOT_AVAILABLE;
    }
}
