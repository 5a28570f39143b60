/*
 * Static factory with no instances; each provide() call asks the AppModule object again.
 */
package com.cyvodex.ad;

import com.google.firebase.database.FirebaseDatabase;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of FirebaseDatabase for the DI graph: AppModule.provideFirebaseDatabase.
 */
@DaggerGenerated
public final class UserAccountBackendFactory {
    private UserAccountBackendFactory() {
    }

    public static FirebaseDatabase provide() {
        // A null from AppModule becomes a NullPointerException here, never a null return.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFirebaseDatabase());
    }
}
