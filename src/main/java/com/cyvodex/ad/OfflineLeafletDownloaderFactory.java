/*
 * Static provider that gets the OfflineLeafletDownloader from the AppModule singleton and needs no
 * dependencies.
 */
package com.cyvodex.ad;

import com.tallerio.application.modules.OfflineLeafletDownloader;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of OfflineLeafletDownloader for the DI graph: AppModule.provideOfflineLeafletDownloader.
 */
@DaggerGenerated
public final class OfflineLeafletDownloaderFactory {
    private OfflineLeafletDownloaderFactory() {
    }

    public static OfflineLeafletDownloader provide() {
        // Each call invokes the module method again, and a null result throws a
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOfflineLeafletDownloader());
    }
}
