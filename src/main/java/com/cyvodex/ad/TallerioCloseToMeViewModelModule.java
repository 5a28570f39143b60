package com.cyvodex.ad;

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
        @ClassKey(value = TallerioCloseToMeViewModel.class)
        @Binds
        @IntoMap
        @HiltViewModelMap
        public abstract BaseViewModel2 bindViewModel(
                TallerioCloseToMeViewModel viewModel);

    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class CloseToMeFlagModule {

        private CloseToMeFlagModule() {
        }

        /**
         * Registers the same class key in the key set. It must match the key used in
         * CloseToMeBindingModule.
         */
        @ClassKey(value = TallerioCloseToMeViewModel.class)
        @IntoMap
        @Provides
        @HiltViewModelMap.KeySet
        public static boolean provideEnabled() {
            return true;
        }
    }

}
