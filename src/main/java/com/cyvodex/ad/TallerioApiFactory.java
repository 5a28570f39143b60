/*
 * Static provider the DI graph calls to build ApiService from the shared OkHttpClient and Gson, by
 * delegating to AppModule.
 */
package com.cyvodex.ad;

import com.google.gson.Gson;
import com.tallerio.application.api.ApiService;
import okhttp3.OkHttpClient;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of ApiService for the DI graph: AppModule.provideLeafletApi.
 */
@DaggerGenerated
public final class TallerioApiFactory {
    private TallerioApiFactory() {
    }

    public static ApiService provide(OkHttpClient okHttpClient, Gson gson) {
        // A null from provideLeafletApi fails here with a NullPointerException instead of entering
        // the graph.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLeafletApi(okHttpClient, gson));
    }
}
