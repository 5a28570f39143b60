/*
 * Static setters assign MyApp's injected fields: six declared on LeafletApplication and
 * adCompanionManager declared on MyApp itself. Each method writes one field directly, with no
 * checks. Its @InjectedFieldSignature string names the exact field it targets.
 */
package com.cyvodex.ad;

import androidx.hilt.work.HiltWorkerFactory;

import com.tallerio.application.AdCompanionManager;
import com.tallerio.application.ApplicationLifecycleObserver;
import com.tallerio.application.MyApp;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of MyApp (MyApp_MembersInjector): the fields it has from LeafletApplication and
 * its own adCompanionManager.
 */
@DaggerGenerated
public final class MyAppInjections {
    private MyAppInjections() {
    }

    /**
     * This setter takes LeafletApplication, so it serves MyApp or any other subclass. It must run
     * before the application reads the field.
     */
    @InjectedFieldSignature("com.cyvodex.ad.LeafletApplication.appInitializers")
    public static void injectAppInitializers(LeafletApplication instance, AppInitializers appInitializers) {
        // This is a plain assignment: a second call replaces the value, and a null argument is
        // stored as it is.
        instance.appInitializers = appInitializers;
    }

    @InjectedFieldSignature("com.cyvodex.ad.LeafletApplication.workerFactory")
    public static void injectWorkerFactory(LeafletApplication instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }

    @InjectedFieldSignature("com.cyvodex.ad.LeafletApplication.shoppingListRepository")
    public static void injectShoppingListRepository(LeafletApplication instance,
            ShoppingListRepository shoppingListRepository) {
        instance.shoppingListRepository = shoppingListRepository;
    }

    @InjectedFieldSignature("com.cyvodex.ad.LeafletApplication.notificationsModule")
    public static void injectNotificationsModule(LeafletApplication instance, NotificationsModule notificationsModule) {
        instance.notificationsModule = notificationsModule;
    }

    @InjectedFieldSignature("com.cyvodex.ad.LeafletApplication.userPreferencesManager")
    public static void injectUserPreferencesManager(LeafletApplication instance,
            UserPreferencesManager userPreferencesManager) {
        instance.userPreferencesManager = userPreferencesManager;
    }

    @InjectedFieldSignature("com.cyvodex.ad.LeafletApplication.applicationLifecycleObserver")
    public static void injectApplicationLifecycleObserver(LeafletApplication instance,
            ApplicationLifecycleObserver applicationLifecycleObserver) {
        instance.applicationLifecycleObserver = applicationLifecycleObserver;
    }

    /**
     * This setter takes MyApp rather than LeafletApplication because this field is declared on
     * MyApp.
     */
    @InjectedFieldSignature("com.tallerio.application.MyApp.adCompanionManager")
    public static void injectAdCompanionManager(MyApp instance, AdCompanionManager adCompanionManager) {
        instance.adCompanionManager = adCompanionManager;
    }
}
