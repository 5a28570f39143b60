/*
 * Static access to the main OkHttpClient that AppModule builds; the private constructor leaves
 * provide as the only entry.
 */
package com.cyvodex.ad;

import okhttp3.OkHttpClient;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of OkHttpClient for the DI graph: AppModule.provideMainHttpClient.
 */
@DaggerGenerated
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static OkHttpClient provide() {
        // A null from the module throws here.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMainHttpClient());
    }
}
