/*
 * Runnable that looks up FirebaseAuth for the app name fixed at construction. When m() is
 * non-null, it calls a(true) to obtain a Task of TokenResult, logs the start and attaches a
 * failure listener that holds this task.
 */
package com.cyvodex.ad;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

final class TokenRefreshTask implements Runnable {
    final TokenRefresher owner;
    private final String appName;

    TokenRefreshTask(TokenRefresher owner2, String appName2) {
        this.owner = owner2;
        // Rejects a null or empty app name at construction instead of at run time.
        this.appName = Preconditions.checkNotEmpty(appName2);
    }

    @Override
    public final void run() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(FirebaseAppProvider.getInstance(this.appName));
        if (firebaseAuth.m() != null) {
            Task<TokenResult> task = firebaseAuth.a(true);
            TokenRefresher.getLogger().v("Token refreshing started");
            task.addOnFailureListener(new TokenRefreshFailureListener(this));
        }
    }
}
