// Stand-in for the Google Mobile Ads SDK's ad request (see MobileAds): only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that got no advert (ERROR_CODE_NO_FILL). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public static class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }

    /** The failure every load ends in: no advert to deliver. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
