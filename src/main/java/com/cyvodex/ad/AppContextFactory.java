/*
 * Dagger factory that builds a LocationClient from a provided Context. get pulls a Context from
 * the stored provider and passes it to the static provideContext, which asks AppModule for the
 * client and rejects a null result through Preconditions.checkNotNullFromProvides.
 */
package com.cyvodex.ad;

import android.content.Context;

import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class AppContextFactory implements Factory<LocationClient> {
    private final Provider<Context> contextProvider;

    public AppContextFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AppContextFactory create(Provider<Context> provider) {
        return new AppContextFactory(provider);
    }

    public static LocationClient provideContext(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationClient(context));
    }

    @Override
    public LocationClient get() {
        // A new client is requested on every call; this factory caches nothing.
        return provideContext(this.contextProvider.get());
    }
}
