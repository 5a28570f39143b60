/*
 * Gathers constants shared by an ad display SDK: HTML fragments that wrap ad markup, script bridge
 * locations, and SDK identity values. Nested classes group brand, config, event-key and support
 * constants.
 */
package com.cyvodex.ad;

public class SasConstants {
    public static final String CLICK_EVENT = "sas:click";
    /**
     * HTML_HEAD and HTML_CLOSE bracket ad markup. The head fixes the viewport scale at 1.0,
     * disables user zoom, and centers content with zero margin. The close tag ends the body and
     * the document.
     */
    public static final String HTML_CLOSE = "</body></html>";
    public static final String HTML_HEAD = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/></head><body style=\"text-align:center;margin:0\">";
    public static final String PARALLAX_BRIDGE_URL = "https://ns.sascdn.com/diff/templates/js/mobile/mraid/bridges/mraid-parallax-bridge-1.0.min.js";
    public static final String PLATFORM = "Android";
    public static final String SDK_NAME = "SDKAndroid";
    public static final String SDK_PRODUCT = "Smart-Display-SDK";
    public static final int SDK_VERSION = 3090;
    /**
     * Each BridgeUrls takes two URLs for the same file, the second on a separate host, plus a flag
     * that is false for all three.
     */
    public static final BridgeUrls VPAID_WRAPPER_BRIDGE = new BridgeUrls("https://apps.sascdn.com/sdk/vpaid/vpaid-wrapper.1.5.html", "https://apps-dev.sascdn.com/sdk/vpaid/vpaid-wrapper.1.5.html", false);
    public static final BridgeUrls MRAID_BRIDGE = new BridgeUrls("https://apps.sascdn.com/sdk/mraid/android-sdk-mraid-bridge-2.4.min.js", "https://apps-dev.sascdn.com/sdk/mraid/android-sdk-mraid-bridge-2.4.min.js", false);
    public static final BridgeUrls MRAID_PARALLAX_BRIDGE = new BridgeUrls("https://apps.sascdn.com/sdk/mraid/mraid-parallax-bridge-1.0.min.js", "https://apps-dev.sascdn.com/sdk/mraid/mraid-parallax-bridge-1.0.min.js", false);

    public static class BrandNames {
        public static final String BRAND = "Smartadserver";
    }

    public static class ConfigKeys {
        /**
         * Carries two literal placeholder tokens, one for a version ID and one for a site ID, so
         * it is not a usable URL until both are replaced.
         */
        public static final String CONFIG_URL_TEMPLATE = "https://mobileconfig.sascdn.com/api/config/VERSIONID_PLACEHOLDER/SITEID_PLACEHOLDER";
        public static final String VERSION = "version";
    }

    public static class EventKeys {
        public static final String AMOUNT = "amount";
        public static final String BIDDING = "bidding";
        public static final String BITRATE = "bitrate";
        public static final String CONTAINER = "container";
        public static final String CURRENCY = "currency";
        /**
         * Carries a placeholder where an API key goes, plus fixed query parameters for service,
         * tags and source.
         */
        public static final String DATADOG_LOG_URL = "https://http-intake.logs.datadoghq.eu/v1/input/DATADOG_API_KEY_PLACEHOLDER?&service=sdk&ddtags=display&ddsource=displaysdk";
        public static final String DISPLAY_SDK_KEY = "displaysdk";
        public static final String DURATION = "duration";
        public static final String FAILING_MEDIAS = "failingMedias";
        public static final String HEIGHT = "height";
        public static final String MEDIA = "media";
        public static final String PASSBACKS = "passbacks";
        public static final String REFRESH_AD_CALL = "refreshAdCall";
        public static final String SDA_USED = "sdaUsed";
        public static final String SDC_USED = "sdcUsed";
        public static final String TYPE = "type";
        public static final String URL = "url";
        public static final String WIDTH = "width";
    }

    public static class SupportConstants {
        public static final String CAPTURE_FILE_NAME = "Smart_Ad_Capture.jpg";
        public static final String RESPONSE_FILE_NAME = "Smart_Ad_Response.txt";
        public static final int TIMEOUT_MS = 2000;
        public static final String TRANSPARENCY_EMAIL = "inapp-transparency@smartadserver.com";
    }
}
