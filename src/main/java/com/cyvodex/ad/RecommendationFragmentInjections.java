/*
 * Sets RecommendationFragment's settingsModule field from outside the fragment; the annotation
 * records which field this fills.
 */
package com.cyvodex.ad;

import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.view.leaflet.RecommendationFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of RecommendationFragment (RecommendationFragment_MembersInjector).
 */
@DaggerGenerated
public final class RecommendationFragmentInjections {
    private RecommendationFragmentInjections() {
    }

    /**
     * Assigns directly, so the field must stay visible from this package; a null argument is
     * stored as given.
     */
    @InjectedFieldSignature("com.tallerio.application.view.leaflet.RecommendationFragment.settingsModule")
    public static void injectSettingsModule(RecommendationFragment instance, SettingsModule settingsModule) {
        instance.settingsModule = settingsModule;
    }
}
