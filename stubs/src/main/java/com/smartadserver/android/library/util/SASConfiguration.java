// Stand-in for the Smart AdServer Display SDK's configuration (com.smartadserver.android.library.util.SASConfiguration),
// which no registry serves: only the members the ad library calls. It keeps what it is given;
// no Smart advert is ever requested.
package com.smartadserver.android.library.util;

import android.content.Context;

public final class SASConfiguration {
    private static final SASConfiguration INSTANCE = new SASConfiguration();

    private int siteId;
    private String baseUrl;
    private boolean debugMode;

    private SASConfiguration() {
    }

    public static SASConfiguration getInstance() {
        return INSTANCE;
    }

    public synchronized void configure(Context context, int siteId, String baseUrl) {
        this.siteId = siteId;
        this.baseUrl = baseUrl;
    }

    public synchronized void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
