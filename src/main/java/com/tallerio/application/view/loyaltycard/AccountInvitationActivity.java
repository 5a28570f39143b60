/*
 * Shows a login invitation and, when the login button is tapped, launches the FirebaseUI sign-in
 * flow under request code 1235. A return with RESULT_OK and a signed-in user ends the screen with
 * RESULT_OK. onCreate sets RESULT_CANCELED first, so a caller started through start() sees a
 * cancellation unless sign-in completes. Analytics records each resume of the screen, the start of
 * login and the completed login.
 */
package com.tallerio.application.view.loyaltycard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.tallerio.application.common.Analytics;
import com.tallerio.application.view.common.BaseActivity;
import com.ricosti.gazetka.R;

import java.util.Arrays;
import java.util.List;

public class AccountInvitationActivity extends BaseActivity {

    /**
     * The caller receives the outcome in its own onActivityResult under the requestCode it passes
     * here.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountInvitationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.btnLogin)
    void loginBtnClicked() {

        // Three provider configs are built and handed to the sign-in intent builder together with
        // Smart Lock flags, a drawable, a theme and terms and privacy URLs from string resources.
        // The outcome comes back to onActivityResult as request 1235.
        Analytics.trackLoginStarted();

        // Choose authentication providers
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.f().b(),
                new AuthUI.IdpConfig.b().b(),
                new AuthUI.IdpConfig.d().b()
        );

        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.getInstance().createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setIsSmartLockEnabled(true, true)
                        .e(R.drawable.authui_image)
                        .f(R.style.ThemeGreen)
                        .setTosAndPrivacyPolicyUrls(getString(R.string.loyaltyCardsTOSUrl), getString(R.string.appPrivacyPolicyUrl))
                        .build(),
                1235);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1235 must match the code used in loginBtnClicked; other request codes go only to the
        // base class.
        if (requestCode == 1235) {
            IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // RESULT_OK with no current user leaves the screen open, and the RESULT_CANCELED
                // default stays in place.
                if (user != null) {
                    Analytics.trackLogin(user.H0());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountinvitation);
        initToolbar();
        ButterKnife.bind(this);
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackLoginScreen(this);
    }
}
