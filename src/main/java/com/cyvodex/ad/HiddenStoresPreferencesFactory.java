/*
 * Static access to the hidden-stores SharedPreferences that AppModule builds from the given
 * Context; no instance of this class can be made.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.SharedPreferences;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of SharedPreferences for the DI graph: AppModule.provideHiddenStoresPreferences.
 */
@DaggerGenerated
public final class HiddenStoresPreferencesFactory {
    private HiddenStoresPreferencesFactory() {
    }

    public static SharedPreferences provide(Context context) {
        // A null from the module throws here rather than being returned.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHiddenStoresPreferences(context));
    }
}
