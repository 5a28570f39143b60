/*
 * Static provider that asks AppModule for the location service's OkHttpClient, built from the
 * given context, and throws instead of letting a null client enter the graph.
 */
package com.cyvodex.ad;

import android.content.Context;
import okhttp3.OkHttpClient;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of OkHttpClient for the DI graph: AppModule.provideLocationHttpClient.
 */
@DaggerGenerated
public final class StoreLocationsHttpClientFactory {
    private StoreLocationsHttpClientFactory() {
    }

    public static OkHttpClient provide(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationHttpClient(context));
    }
}
