/*
 * Dagger Hilt modules that register TallerioCloseToMeViewModel with Hilt's view-model support. The
 * outer class only holds the modules and cannot be instantiated. One nested module, installed in
 * ViewModelComponent, binds the view model into the HiltViewModelMap, keyed lazily by its class.
 * The other, installed in ActivityRetainedComponent, adds the same class key to the KeySet map.
 */
package com.cyvodex.ad;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import com.tallerio.application.view.localization.TallerioCloseToMeViewModel;

@OriginatingElement(topLevelClass = TallerioCloseToMeViewModel.class)
public final class TallerioCloseToMeViewModelModule {

    private TallerioCloseToMeViewModelModule() {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class CloseToMeBindingModule {

        private CloseToMeBindingModule() {
        }

        /**
         * Puts TallerioCloseToMeViewModel into the view-model map, keyed by its class.
         */
        @LazyClassKey(value = TallerioCloseToMeViewModel.class)
        @Binds
        @IntoMap
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(
                TallerioCloseToMeViewModel viewModel);

    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class CloseToMeFlagModule {

        private CloseToMeFlagModule() {
        }

        /**
         * The key of this entry is the view model class; the value is always true here.
         */
        @LazyClassKey(value = TallerioCloseToMeViewModel.class)
        @IntoMap
        @Provides
        @HiltViewModelMap.KeySet
        public static boolean provideEnabled() {
            return true;
        }
    }

}
