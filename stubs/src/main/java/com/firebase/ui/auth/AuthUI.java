// Stand-in for FirebaseUI Auth's AuthUI (firebase-ui-auth is not served here): signing out, and the sign-in
// intent (KickoffActivity, which ends without signing anyone in: the user stays signed out).
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class SignInIntentBuilder {
        public Intent build() {
            return new Intent(KickoffActivity.ACTION_SIGN_IN);
        }
    }
}
