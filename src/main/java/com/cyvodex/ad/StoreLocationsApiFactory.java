/*
 * Static provider that asks AppModule for the location API, built from the given OkHttpClient and
 * Gson, and throws instead of letting a null result enter the graph.
 */
package com.cyvodex.ad;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of StoreLocationApi for the DI graph: AppModule.provideLocationApi.
 */
@DaggerGenerated
public final class StoreLocationsApiFactory {
    private StoreLocationsApiFactory() {
    }

    public static StoreLocationApi provide(OkHttpClient okHttpClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationApi(okHttpClient, gson));
    }
}
