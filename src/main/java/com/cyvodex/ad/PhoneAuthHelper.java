/*
 * Rejects a null PhoneAuthCredential through Preconditions.checkNotNull, then wraps it in a
 * PhoneAuthWrapper. PHONE_PROVIDER_ID holds the provider name.
 */
package com.cyvodex.ad;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.PhoneAuthCredential;

public class PhoneAuthHelper {
    @NonNull2
    public static final String PHONE_PROVIDER_ID = "phone";

    @NonNull2
    public static PhoneAuthWrapper wrapCredential(@NonNull2 PhoneAuthCredential phoneAuthCredential) {
        Preconditions.checkNotNull(phoneAuthCredential);
        return new PhoneAuthWrapper(phoneAuthCredential);
    }
}
