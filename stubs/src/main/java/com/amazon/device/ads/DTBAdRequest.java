// Stand-in for Amazon Publisher Services' bid request (com.amazon.device.ads.DTBAdRequest), which no
// registry serves: a request for one slot that always ends without a bid (no fill), so the
// advert loads without an Amazon bid.
package com.amazon.device.ads;

public class DTBAdRequest {
    private final String slotUuid;

    public DTBAdRequest(String slotUuid) {
        this.slotUuid = slotUuid;
    }

    public void loadAd(DTBAdCallback callback) {
        callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No Amazon bid for slot " + slotUuid));
    }
}
