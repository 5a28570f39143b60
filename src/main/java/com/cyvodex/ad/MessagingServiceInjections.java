/*
 * Static setters that fill the injected fields of MessagingService, one field per method, each
 * taking the service and the value to store. Every setter assigns directly, with no null check and
 * no required order between calls, so each named field must be public to be reached from this
 * package. The InjectedFieldSignature on each method records which field it writes.
 */
package com.cyvodex.ad;

import com.google.gson.Gson;
import com.tallerio.application.data.managers.SyncManager;
import com.tallerio.application.data.managers.UserSessionManager;
import com.tallerio.application.data.repositories.NotificationsRepository;
import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.modules.messages.MessagingService;
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of MessagingService (MessagingService_MembersInjector).
 */
@DaggerGenerated
public final class MessagingServiceInjections {
    private MessagingServiceInjections() {
    }

    /**
     * Each parameter type matches the field it writes, so changing a field's type in
     * MessagingService means changing it here too.
     */
    @InjectedFieldSignature("com.tallerio.application.modules.messages.MessagingService.userSessionManager")
    public static void injectUserSessionManager(MessagingService instance, UserSessionManager userSessionManager) {
        instance.userSessionManager = userSessionManager;
    }

    @InjectedFieldSignature("com.tallerio.application.modules.messages.MessagingService.syncManager")
    public static void injectSyncManager(MessagingService instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }

    @InjectedFieldSignature("com.tallerio.application.modules.messages.MessagingService.applicationNotificationsManager")
    public static void injectApplicationNotificationsManager(MessagingService instance, ApplicationNotificationsManager applicationNotificationsManager) {
        // A repeat call overwrites the earlier value; nothing stops a field already in use from
        // being replaced.
        instance.applicationNotificationsManager = applicationNotificationsManager;
    }

    @InjectedFieldSignature("com.tallerio.application.modules.messages.MessagingService.notificationsRepository")
    public static void injectNotificationsRepository(MessagingService instance, NotificationsRepository notificationsRepository) {
        instance.notificationsRepository = notificationsRepository;
    }

    @InjectedFieldSignature("com.tallerio.application.modules.messages.MessagingService.dispatchersProvider")
    public static void injectDispatchersProvider(MessagingService instance, DispatchersProvider dispatchersProvider) {
        instance.dispatchersProvider = dispatchersProvider;
    }

    @InjectedFieldSignature("com.tallerio.application.modules.messages.MessagingService.getLocalizationFlowInteractor")
    public static void injectGetLocalizationFlowInteractor(MessagingService instance, LocalizationFlowInteractor getLocalizationFlowInteractor) {
        // Invoking the stored interactor returns a flow that emits on each localization change,
        // not a single value.
        instance.getLocalizationFlowInteractor = getLocalizationFlowInteractor;
    }

    @InjectedFieldSignature("com.tallerio.application.modules.messages.MessagingService.gson")
    public static void injectGson(MessagingService instance, Gson gson) {
        instance.gson = gson;
    }

    @InjectedFieldSignature("com.tallerio.application.modules.messages.MessagingService.settingsModule")
    public static void injectSettingsModule(MessagingService instance, SettingsModule settingsModule) {
        instance.settingsModule = settingsModule;
    }
}
