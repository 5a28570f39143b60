/*
 * Hands the dependency graph AppModule's FirebaseMessaging; no arguments are needed, and Dagger's
 * null check makes a null from the module throw NullPointerException immediately.
 */
package com.cyvodex.ad;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of FirebaseMessaging for the DI graph: AppModule.provideFirebaseMessaging.
 */
@DaggerGenerated
public final class FirebaseMessagingFactory {
    private FirebaseMessagingFactory() {
    }

    public static FirebaseMessaging provide() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFirebaseMessaging());
    }
}
