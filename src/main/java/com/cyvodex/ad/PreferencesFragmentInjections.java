/*
 * Static setters that write injected values into the consentManager and notificationsModule fields
 * of a PreferencesFragment. Each one assigns its single field directly, so the Java access rules
 * require those fields to be visible to this class.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.gdpr.ConsentManager;
import com.tallerio.application.view.preferences.PreferencesFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of PreferencesFragment (PreferencesFragment_MembersInjector).
 */
@DaggerGenerated
public final class PreferencesFragmentInjections {
    private PreferencesFragmentInjections() {
    }

    @InjectedFieldSignature("com.tallerio.application.view.preferences.PreferencesFragment.consentManager")
    public static void injectConsentManager(PreferencesFragment instance, ConsentManager consentManager) {
        // Overwrites any earlier value, and no null check is made here.
        instance.consentManager = consentManager;
    }

    @InjectedFieldSignature("com.tallerio.application.view.preferences.PreferencesFragment.notificationsModule")
    public static void injectNotificationsModule(PreferencesFragment instance, NotificationHelper notificationsModule) {
        instance.notificationsModule = notificationsModule;
    }
}
