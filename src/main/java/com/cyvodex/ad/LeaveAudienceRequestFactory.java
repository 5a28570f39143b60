/*
 * Returns a new Android LeaveCustomAudienceRequest builder on every call, so no builder is shared.
 */
package com.cyvodex.ad;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public final class LeaveAudienceRequestFactory {
    public static LeaveCustomAudienceRequest.Builder newBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}
