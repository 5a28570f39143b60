// Stand-in for the Smart AdServer Display SDK's banner view (com.smartadserver.android.library.ui.SASBannerView,
// named "d" in the shrunk SDK the app was built with), which no registry serves: only the members the ad library
// calls. No Smart advert is served here: every load ends in the listener's load failure and the view stays empty.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

import java.util.List;

public class d extends FrameLayout {

    /** The banner listener (SASBannerView.BannerListener). */
    public interface e {
        /** Failed to load. */
        void a(d view, Exception exception);

        /** Loaded. */
        void b(d view, SASAdElement adElement);

        /** Clicked. */
        void c(d view);

        /** Resized/expanded. */
        void d(d view);

        /** Collapsed. */
        void e(d view);

        /** Closed. */
        void f(d view);

        /** Video event. */
        void g(d view, int event);

        /** Ad finished. */
        void h(d view);
    }

    /** Receives the messages the creative sends (MessageHandler). */
    public interface MessageHandler {
        void handleMessage(String message);
    }

    private e bannerListener;
    private MessageHandler messageHandler;
    private ViewGroup expandParentContainer;
    private int state;

    public d(Context context) {
        super(context);
    }

    public void setBannerListener(e listener) {
        bannerListener = listener;
    }

    public e getBannerListener() {
        return bannerListener;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setExpandParentContainer(ViewGroup container) {
        expandParentContainer = container;
    }

    public ViewGroup getExpandParentContainer() {
        return expandParentContainer;
    }

    /** Loads an advert for the placement (loadAd): none is served, so the load fails, told later on the main thread. */
    public void s1(SASAdPlacement placement) {
        Exception noAd = new Exception("No ad to deliver for placement " + placement.getPlacementId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener != null) {
                bannerListener.a(this, noAd);
            }
        });
    }

    /** Sends a message to the creative (sendMessageToWebView); there is no creative here. */
    public void R1(String message) {
    }

    /** Calls a function of the creative with arguments (executeJSFunction); there is no creative here. */
    public void Q1(String target, List<?> arguments) {
    }

    /** Closes the creative's expanded state (closeExpand). */
    public void s0() {
        state = 0;
    }

    /** Opens a clicked URL (open): in the browser. */
    public void D1(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** The creative's state changed (onStateChanged). */
    public void O0(int state) {
        this.state = state;
    }

    /** Destroys the view (onDestroy). */
    public void C1() {
        bannerListener = null;
        messageHandler = null;
        expandParentContainer = null;
    }
}
