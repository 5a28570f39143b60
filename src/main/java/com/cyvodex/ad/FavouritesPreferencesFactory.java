/*
 * Hands the dependency graph the favourites SharedPreferences that AppModule builds from the given
 * Context; Dagger's null check makes a null from the module throw NullPointerException at once.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.SharedPreferences;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of SharedPreferences for the DI graph: AppModule.provideFavouritesPreferences.
 */
@DaggerGenerated
public final class FavouritesPreferencesFactory {
    private FavouritesPreferencesFactory() {
    }

    public static SharedPreferences provide(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFavouritesPreferences(context));
    }
}
