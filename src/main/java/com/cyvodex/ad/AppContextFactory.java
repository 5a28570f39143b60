package com.cyvodex.ad;

import android.content.Context;

import com.tallerio.application.dagger.AppModule;

/**
 * Yields a LocationClient, built by AppModule from the Context that the provider supplies on each
 * get() call.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class AppContextFactory implements DaggerFactory<LocationClient> {
    private final DaggerProvider<Context> contextProvider;

    public AppContextFactory(DaggerProvider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AppContextFactory create(DaggerProvider<Context> provider) {
        return new AppContextFactory(provider);
    }

    public static LocationClient provideContext(Context context) {
        return NonNullChecks.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationClient(context));
    }

    @Override
    public LocationClient get() {
        // Nothing is cached here, so every call builds a new client.
        return provideContext(this.contextProvider.get());
    }
}
