package com.cyvodex.ad;

import com.tallerio.application.view.preferences.PreferenceFragmentViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt view-model module of PreferenceFragmentViewModel: its class key in the key set of Hilt view models.
 */
@OriginatingElement(topLevelClass = PreferenceFragmentViewModel.class)
public final class PreferenceFragmentViewModelModules {
    private PreferenceFragmentViewModelModules() {
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        // The value is always true; the key must match the one of the view-model map.
        @Provides
        @IntoMap
        @LazyClassKey(PreferenceFragmentViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
