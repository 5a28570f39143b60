/*
 * Static helper that writes a SharedPreferences value straight into a StoresMapFragment field, so
 * an existing fragment instance can be injected.
 */
package com.cyvodex.ad;

import android.content.SharedPreferences;
import com.tallerio.application.view.localization.storesmap.StoresMapFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of StoresMapFragment (StoresMapFragment_MembersInjector).
 */
@DaggerGenerated
public final class StoresMapFragmentInjections {
    /**
     * Never instantiated; only the static setter is used.
     */
    private StoresMapFragmentInjections() {
    }

    /**
     * Ties this setter to the field it writes, by fully qualified field name.
     */
    @InjectedFieldSignature("com.tallerio.application.view.localization.storesmap.StoresMapFragment.sharedPreferences")
    public static void injectSharedPreferences(StoresMapFragment instance, SharedPreferences sharedPreferences) {
        // A plain field write with no null check here.
        instance.sharedPreferences = sharedPreferences;
    }
}
