/*
 * Runs phone-number verification through the Firebase phone auth provider and publishes each stage
 * through setResult. startVerification posts loading and starts the request. Its callbacks either
 * deliver a credential, store the verification id and resend token and ask for a code, or report
 * an error. verifyCode later pairs the stored id with the typed code. saveState and restoreState
 * carry only the id across recreation.
 */
package com.cyvodex.ad;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.firebase.ui.auth.data.model.PhoneNumberVerificationRequiredException;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class PhoneAuthViewModel extends BaseViewModel<PhoneVerificationState> {
    private static final long TIMEOUT_SECONDS = 120L;
    private static final String KEY_VERIFICATION_ID = "verification_id";
    /**
     * verifyCode reads this id, so a code should be checked only after onCodeSent or restoreState
     * has set it.
     */
    private String verificationId;
    private PhoneAuthProvider.ForceResendingToken resendToken;

    public PhoneAuthViewModel(Application application2) {
        super(application2);
    }

    /**
     * Checks whether any activity can handle a view intent for a bare http URI. startVerification
     * calls the provider only when this is true.
     */
    private boolean isBrowserAvailable(Activity activity){
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return intent.resolveActivity(activity.getPackageManager())!=null;
    }

    public void restoreState(@Nullable2 Bundle bundle) {
        // Restores only when no id is held yet, so an id received in this instance is not replaced
        // by an older saved bundle.
        if (verificationId == null && bundle != null) {
            verificationId = bundle.getString(KEY_VERIFICATION_ID);
        }
    }

    public void saveState(@NonNull2 Bundle bundle) {
        bundle.putString(KEY_VERIFICATION_ID, verificationId);
    }

    public void verifyCode(String phoneNumber, String code) {
        setResult(Resource.success(
                new PhoneVerificationState(phoneNumber,
                        PhoneAuthProvider.getCredential(verificationId, code),
                        false)));
    }

    public void startVerification(@NonNull2 final Activity activity,
                                  final String phoneNumber,
                                  boolean isResend) {
        setResult(Resource.loading());
        PhoneAuthOptions.Builder builder = PhoneAuthOptions.newBuilder(getAuth())
                .setPhoneNumber(phoneNumber)
                .setTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeSent(@NonNull2 String verId,
                                   @NonNull2 PhoneAuthProvider.ForceResendingToken token) {
                verificationId = verId;
                resendToken = token;
                // Posting this exception as the result tells observers that a code was sent and
                // must now be entered.
                setResult(Resource.failure(
                        new PhoneNumberVerificationRequiredException(phoneNumber)));
            }

            @Override
            public void onVerificationCompleted(@NonNull2 PhoneAuthCredential credential) {
                setResult(Resource.success(
                        new PhoneVerificationState(
                                phoneNumber,
                                credential,
                                true)));
            }

            @Override
            public void onVerificationFailed(@NonNull2 FirebaseException e) {
                setResult(Resource.failure(e));
            }
        });
        // A resend reuses the token from the last onCodeSent; if no code was sent yet, the token
        // is null.
        if (isResend) {
            builder.setForceResendingToken(resendToken);
        }

        if(isBrowserAvailable(activity))
            PhoneAuthProvider.verifyPhoneNumber(builder.build());
        else
            setResult(Resource.failure(new ActivityNotFoundException("No browser was found in this device")));
    }

}
