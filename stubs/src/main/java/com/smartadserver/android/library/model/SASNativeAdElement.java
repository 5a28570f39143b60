// Stand-in for the Smart AdServer Display SDK's native advert element (com.smartadserver.android.library.model.
// SASNativeAdElement), which no registry serves: only the members the ad library calls (most under the SDK's
// shrunk names). No Smart advert is served here, so no element is ever delivered; it carries only what it is given.
package com.smartadserver.android.library.model;

import android.view.View;

import java.util.HashMap;

public class SASNativeAdElement {

    /** An image of the advert (SASNativeAdElement.ImageElement). */
    public static class ImageElement {
        private final String url;

        public ImageElement(String url) {
            this.url = url;
        }

        /** The image URL (shrunk name). */
        public String b() {
            return url;
        }
    }

    /** The media of the advert (SASNativeAdElement's media element). */
    public static class MediaElement {
        private final int width;
        private final int height;

        public MediaElement(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /** Width (shrunk name). */
        public int O0() {
            return width;
        }

        /** Height (shrunk name). */
        public int N0() {
            return height;
        }
    }

    /** Told of a click on the advert (ClickHandler). */
    public interface ClickHandler {
        void handleClick(String clickUrl, SASNativeAdElement element);
    }

    private String title;
    private String body;
    private String callToAction;
    private float rating;
    private ImageElement icon;
    private ImageElement coverImage;
    private MediaElement media;
    private boolean directCampaign;
    private ClickHandler clickHandler;
    private View registeredView;
    private final HashMap<String, Object> extraParameters = new HashMap<>();

    /** The advert's extra parameters (e.g. CPM and currency of a programmatic advert). */
    public HashMap<String, Object> getExtraParameters() {
        return extraParameters;
    }

    public boolean isDirectCampaign() {
        return directCampaign;
    }

    /** Icon (shrunk name). */
    public ImageElement x() {
        return icon;
    }

    /** Cover image (shrunk name). */
    public ImageElement t() {
        return coverImage;
    }

    /** Title (shrunk name). */
    public String K() {
        return title;
    }

    /** Call to action (shrunk name). */
    public String p() {
        return callToAction;
    }

    /** Body (shrunk name). */
    public String J() {
        return body;
    }

    /** Rating (shrunk name). */
    public float H() {
        return rating;
    }

    /** Media element (shrunk name). */
    public MediaElement B() {
        return media;
    }

    /** Sets the click handler (setClickHandler, shrunk name). */
    public void k0(ClickHandler handler) {
        clickHandler = handler;
    }

    /** Registers the view showing the advert (registerView, shrunk name). */
    public void N(View view) {
        registeredView = view;
    }

    /** Registers the view showing the advert with its clickable views (registerView, shrunk name). */
    public void O(View view, View[] clickableViews) {
        registeredView = view;
    }

    /** Unregisters the view (unregisterView, shrunk name). */
    public void x0(View view) {
        if (registeredView == view) {
            registeredView = null;
        }
    }
}
