/*
 * Static access to the Gson that AppModule builds; the private constructor leaves provide as the
 * only entry.
 */
package com.cyvodex.ad;

import com.google.gson.Gson;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of Gson for the DI graph: AppModule.provideGson.
 */
@DaggerGenerated
public final class GsonFactory {
    private GsonFactory() {
    }

    public static Gson provide() {
        // A null from the module throws here.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGson());
    }
}
