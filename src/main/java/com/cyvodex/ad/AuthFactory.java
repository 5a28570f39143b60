/*
 * Gives the DI graph the FirebaseAuth from AppModule.provideFirebaseAuth, with no inputs; a null
 * result fails here with NullPointerException.
 */
package com.cyvodex.ad;

import com.google.firebase.auth.FirebaseAuth;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of FirebaseAuth for the DI graph: AppModule.provideFirebaseAuth.
 */
@DaggerGenerated
public final class AuthFactory {
    private AuthFactory() {
    }

    public static FirebaseAuth provide() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFirebaseAuth());
    }
}
