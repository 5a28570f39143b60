/*
 * Static provider that gets the NotificationManager from AppModule and rejects a null result.
 */
package com.cyvodex.ad;

import android.app.NotificationManager;
import android.content.Context;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of NotificationManager for the DI graph: AppModule.provideNotificationManager.
 */
@DaggerGenerated
public final class NotificationManagerFactory {
    private NotificationManagerFactory() {
    }

    public static NotificationManager provide(Context context) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNotificationManager(context));
    }
}
