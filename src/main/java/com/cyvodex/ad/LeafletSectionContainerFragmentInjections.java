/*
 * Sets the settings module on a LeafletSectionContainerFragment by writing straight into its
 * field.
 */
package com.cyvodex.ad;

import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.view.tallerio.LeafletSectionContainerFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of LeafletSectionContainerFragment (LeafletSectionContainerFragment_MembersInjector).
 */
@DaggerGenerated
public final class LeafletSectionContainerFragmentInjections {
    /**
     * Holds only a static method, so it is never instantiated.
     */
    private LeafletSectionContainerFragmentInjections() {
    }

    /**
     * The annotation records which field this method fills.
     */
    @InjectedFieldSignature("com.tallerio.application.view.tallerio.LeafletSectionContainerFragment.settingsModule")
    public static void injectSettingsModule(LeafletSectionContainerFragment instance, SettingsModule settingsModule) {
        // A plain assignment, so the field must be reachable from this package.
        instance.settingsModule = settingsModule;
    }
}
