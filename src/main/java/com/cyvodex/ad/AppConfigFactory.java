package com.cyvodex.ad;

import com.tallerio.application.modules.SettingsModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of SettingsModule for the DI graph: its process-wide instance (AppModule.provideAppSettings gives the unrelated AppSettings).
 */
@DaggerGenerated
public final class AppConfigFactory {
    private AppConfigFactory() {
    }

    public static SettingsModule provide() {
        return Preconditions.checkNotNullFromProvides(SettingsModule.getInstance());
    }
}
