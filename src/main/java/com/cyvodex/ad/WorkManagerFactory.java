/*
 * Static factory with no instances; each provide() call passes the given context to the AppModule
 * object.
 */
package com.cyvodex.ad;

import android.content.Context;
import androidx.work.WorkManager;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of WorkManager for the DI graph: AppModule.provideWorkManager.
 */
@DaggerGenerated
public final class WorkManagerFactory {
    private WorkManagerFactory() {
    }

    public static WorkManager provide(Context context) {
        // A null from AppModule becomes a NullPointerException, never a null return.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWorkManager(context));
    }
}
