// Stand-in for FirebaseUI Auth's sign-in screen: no sign-in provider is served here, so it ends at once
// with RESULT_CANCELED and the user stays signed out.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

public class KickoffActivity extends Activity {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
