/*
 * Supplies the dependency graph with AppModule's FirebaseFirestore, failing with
 * NullPointerException at once if the module method returns null.
 */
package com.cyvodex.ad;

import com.google.firebase.firestore.FirebaseFirestore;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of FirebaseFirestore for the DI graph: AppModule.provideFirestore.
 */
@DaggerGenerated
public final class FirestoreFactory {
    private FirestoreFactory() {
    }

    public static FirebaseFirestore provide() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFirestore());
    }
}
