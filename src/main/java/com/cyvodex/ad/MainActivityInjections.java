/*
 * Static setters that fill the injected fields of MainActivity, each taking the activity and the
 * single value to store. Each one assigns the field directly, so every named field must be public
 * to be reachable from this package. The InjectedFieldSignature on each method records the fully
 * qualified field it writes.
 */
package com.cyvodex.ad;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.tallerio.application.MainActivity;
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager;
import com.tallerio.application.view.gdpr.ConsentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of MainActivity (MainActivity_MembersInjector).
 */
@DaggerGenerated
public final class MainActivityInjections {
    private MainActivityInjections() {
    }

    @InjectedFieldSignature("com.tallerio.application.MainActivity.consentManager")
    public static void injectConsentManager(MainActivity instance, ConsentManager consentManager) {
        // Plain assignment with no null check; calling it again replaces the earlier value.
        instance.consentManager = consentManager;
    }

    @InjectedFieldSignature("com.tallerio.application.MainActivity.appReviewHelper")
    public static void injectAppReviewHelper(MainActivity instance, AppReviewHelper appReviewHelper) {
        instance.appReviewHelper = appReviewHelper;
    }

    @InjectedFieldSignature("com.tallerio.application.MainActivity.navDataProvider")
    public static void injectNavDataProvider(MainActivity instance, NavDataProvider navDataProvider) {
        instance.navDataProvider = navDataProvider;
    }

    @InjectedFieldSignature("com.tallerio.application.MainActivity.applicationNotificationsManager")
    public static void injectApplicationNotificationsManager(MainActivity instance,
            ApplicationNotificationsManager applicationNotificationsManager) {
        instance.applicationNotificationsManager = applicationNotificationsManager;
    }

    @InjectedFieldSignature("com.tallerio.application.MainActivity.appUpdateManager")
    public static void injectAppUpdateManager(MainActivity instance, AppUpdateManager appUpdateManager) {
        // No order among these setters is required, since each touches only its own field.
        instance.appUpdateManager = appUpdateManager;
    }
}
