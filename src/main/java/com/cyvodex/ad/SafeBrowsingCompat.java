/*
 * Static pass-through wrappers for the Safe Browsing calls on WebView and SafeBrowsingResponse,
 * gated on API 27. Each method forwards its arguments unchanged.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.net.Uri;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;

@RequiresApi(value = 27)
public class SafeBrowsingCompat {
    /**
     * Private, so the class is used only through its static methods.
     */
    private SafeBrowsingCompat() {
    }

    @RequiresSafeBrowsing
    public static void backToSafety(@NonNull SafeBrowsingResponse safeBrowsingResponse, boolean z) {
        // z is the platform's report flag: true also sends a threat report.
        safeBrowsingResponse.backToSafety(z);
    }

    @NonNull
    @RequiresSafeBrowsing
    public static Uri getPrivacyPolicyUrl() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl();
    }

    @RequiresSafeBrowsing
    public static void proceed(@NonNull SafeBrowsingResponse safeBrowsingResponse, boolean z) {
        safeBrowsingResponse.proceed(z);
    }

    @RequiresSafeBrowsing
    public static void setWhitelist(@NonNull List<String> list, @Nullable ValueCallback<Boolean> valueCallback) {
        // The callback receives true once the list is applied, or false if any entry is malformed.
        WebView.setSafeBrowsingWhitelist(list, valueCallback);
    }

    @RequiresSafeBrowsing
    public static void showInterstitial(@NonNull SafeBrowsingResponse safeBrowsingResponse, boolean z) {
        safeBrowsingResponse.showInterstitial(z);
    }

    @RequiresSafeBrowsing
    public static void startSafeBrowsing(@NonNull Context context, @Nullable ValueCallback<Boolean> valueCallback) {
        // The callback receives whether Safe Browsing initialized successfully.
        WebView.startSafeBrowsing(context, valueCallback);
    }
}
