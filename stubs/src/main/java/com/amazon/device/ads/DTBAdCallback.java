// Stand-in for Amazon Publisher Services' bid callback (com.amazon.device.ads.DTBAdCallback), which no
// registry serves: only the members the ad library calls.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse bidResponse);

    void onFailure(AdError adError);

    /** No bid came in time (or none was asked for). */
    void onBidTimeout();
}
