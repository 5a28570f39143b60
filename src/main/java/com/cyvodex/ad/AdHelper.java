/*
 * Turns numeric advert error codes into log text and reads revenue figures from an SASAdElement.
 * getErrorLogText asks describeErrorCode for a name and formats it with the code. parseRevenue
 * pulls the CPM_KEY and CURRENCY_KEY entries out of the element's parameter map and wraps them in
 * a RevenueData. None of the methods keep state between calls, and INSTANCE gives callers one
 * shared object.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.companion.configuration.model.RevenueData;
import com.smartadserver.android.library.model.SASAdElement;

import java.util.HashMap;

public final class AdHelper {
    @NonNull
    public static final String CONTENT_URL_KEY = "google_content_url";
    @NonNull
    public static final String CPM_KEY = "CPM";
    @NonNull
    public static final String CURRENCY_KEY = "currency";
    /**
     * Equals the code that describeErrorCode names UNEXPECTED_STATE.
     */
    public static final int ERROR_CODE_UNKNOWN = -1;
    @NonNull
    public static final AdHelper INSTANCE = new AdHelper();
    @NonNull
    public static final String NEIGHBOURING_URLS_KEY = "google_neighbouring_content_url_strings";

    /**
     * The text logged for a failed advert: its error code and, when known, the code's name.
     */
    @NonNull
    public final String getErrorLogText(int errorCode) {
        String name = describeErrorCode(errorCode);
        // For example, 204 gives "error 204 (NO_FILL)", while a code with no name, such as 42,
        // gives just "error 42".
        return name == null ? "error " + errorCode : "error " + errorCode + " (" + name + ")";
    }

    /**
     * Returns null for a null code and for any code not matched below. Both 204 and -5001 map to
     * NO_FILL, and every other listed code has its own name. The codes are all distinct, so the
     * order of the checks does not change the result.
     */
    @Nullable
    public final String describeErrorCode(@Nullable Integer errorCode) {
        if (errorCode != null && errorCode.intValue() == -1) {
            return "UNEXPECTED_STATE";
        }
        if ((errorCode != null && errorCode.intValue() == 204) || (errorCode != null && errorCode.intValue() == -5001)) {
            return "NO_FILL";
        }
        if (errorCode != null && errorCode.intValue() == -1000) {
            return "GENERIC_NETWORK_ERROR";
        }
        if (errorCode != null && errorCode.intValue() == -1001) {
            return "SLOW_INTERNET_CONNECTION";
        }
        if (errorCode != null && errorCode.intValue() == -1009) {
            return "NO_INTERNET";
        }
        if (errorCode != null && errorCode.intValue() == -23) {
            return "MULTIPLE_FULLSCREEN";
        }
        if (errorCode != null && errorCode.intValue() == -24) {
            return "FULLSCREEN_NOT_LOADED";
        }
        if (errorCode != null && errorCode.intValue() == -5201) {
            return "INTERNAL_SDK_ERROR";
        }
        if (errorCode != null && errorCode.intValue() == -5205) {
            return "ADAPTER_NOT_READY";
        }
        if (errorCode != null && errorCode.intValue() == -5209) {
            return "INTERNAL_ERROR";
        }
        if (errorCode != null && errorCode.intValue() == -5601) {
            return "NO_TOP_ACTIVITY";
        }
        // Only codes not matched above reach this check, so null and every value other than -5602
        // end as null here.
        if (errorCode == null || errorCode.intValue() != -5602) {
            return null;
        }
        return "DONT_KEEP_ACTIVITY_ERROR";
    }

    /**
     * Returns a RevenueData only when the element, its parameter map, a CPM entry and a currency
     * entry all exist and the CPM text parses as a double; otherwise it returns null. Any
     * exception, such as NumberFormatException for a CPM of "n/a", is swallowed and also gives
     * null. Example: {CPM: 1.25, currency: EUR} gives RevenueData("EUR", 1.25), because each value
     * is turned into text by toString first.
     */
    @Nullable
    public final RevenueData parseRevenue(@Nullable SASAdElement responseInfo) {
        RevenueData revenueData = null;
        try {
            HashMap<String, Object> params = responseInfo == null ? null : responseInfo.getParams();
            if (params != null) {
                Object value = params.get(CPM_KEY);
                if (value != null) {
                    String cpmString = value.toString();
                    if (cpmString != null) {
                        double cpmDouble = Double.parseDouble(cpmString);
                        // responseInfo cannot be null here, because params was read from it.
                        HashMap<String, Object> params2 = responseInfo.getParams();
                        if (params2 != null) {
                            Object value2 = params2.get(CURRENCY_KEY);
                            if (value2 != null) {
                                String currencyStr = value2.toString();
                                if (currencyStr != null) {
                                    return new RevenueData(currencyStr, cpmDouble);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Still null at this point, because every successful path returns earlier.
        return revenueData;
    }
}
