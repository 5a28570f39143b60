/*
 * Gives the DI graph the GeocodingApi that AppModule builds with the shared Gson, and throws at
 * once if that method returns null.
 */
package com.cyvodex.ad;

import com.google.gson.Gson;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of GeocodingApi for the DI graph: AppModule.provideMapsApi.
 */
@DaggerGenerated
public final class LocationLookupApiFactory {
    private LocationLookupApiFactory() {
    }

    public static GeocodingApi provide(Gson gson) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMapsApi(gson));
    }
}
