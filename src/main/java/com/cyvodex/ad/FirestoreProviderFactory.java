/*
 * Supplies the FirebaseFirestore instance from AppModule.INSTANCE as an injection factory. Both
 * get() and the static provideFirestore() return that module's result and fail if it is null.
 * create() hands out one shared factory object.
 */
package com.cyvodex.ad;

import com.google.firebase.firestore.FirebaseFirestore;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FirestoreProviderFactory implements Factory<FirebaseFirestore> {

    /**
     * This is a lazy holder. JVM class initialization builds INSTANCE once, on the first call to
     * instance().
     */
    private static final class SingletonHolder {

        private static final FirestoreProviderFactory INSTANCE = new FirestoreProviderFactory();

        static FirestoreProviderFactory instance() {
            return INSTANCE;
        }
    }

    @Override
    public FirebaseFirestore get() {
        return provideFirestore();
    }

    public static FirestoreProviderFactory create() {
        return SingletonHolder.instance();
    }

    public static FirebaseFirestore provideFirestore() {
        return Preconditions.checkNotNull(AppModule.INSTANCE.provideFirestore());
    }
}
