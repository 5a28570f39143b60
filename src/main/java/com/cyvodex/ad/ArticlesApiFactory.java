/*
 * Gives the DI graph a LeafletApi built by AppModule from the context, HTTP client, Gson and
 * CountryHeaderInterceptor. checkNotNullFromProvides turns a null result into a
 * NullPointerException at this call, not at first use.
 */
package com.cyvodex.ad;

import android.content.Context;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of LeafletApi for the DI graph: AppModule.provideLeafletHeaderApi.
 */
@DaggerGenerated
public final class ArticlesApiFactory {
    private ArticlesApiFactory() {
    }

    public static LeafletApi provide(Context context, OkHttpClient okHttpClient, Gson gson, CountryHeaderInterceptor leafletHeaderInterceptor) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLeafletHeaderApi(context, okHttpClient, gson, leafletHeaderInterceptor));
    }
}
