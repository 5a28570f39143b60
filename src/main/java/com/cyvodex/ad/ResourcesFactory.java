/*
 * Static provider that hands the DI graph the Resources that AppModule builds from a Context.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.res.Resources;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of Resources for the DI graph: AppModule.provideResources.
 */
@DaggerGenerated
public final class ResourcesFactory {
    private ResourcesFactory() {
    }

    public static Resources provide(Context context) {
        // Throws NullPointerException if provideResources returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideResources(context));
    }
}
