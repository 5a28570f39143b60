// Stand-in for the Google Places SDK (com.google.android.libraries.places:places): the served 6.x
// versions no longer have the autocomplete widget and Place members the app calls. Only those
// members; autocomplete answers from the gazetteer the local stub server serves.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
