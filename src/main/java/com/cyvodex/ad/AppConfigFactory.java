package com.cyvodex.ad;

import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of SettingsModule for the DI graph: AppModule.provideAppSettings.
 */
@DaggerGenerated
public final class AppConfigFactory {
    private AppConfigFactory() {
    }

    public static SettingsModule provide() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppSettings());
    }
}
