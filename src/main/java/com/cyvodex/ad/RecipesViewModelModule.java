package com.cyvodex.ad;

@OriginatingElement(topLevelClass = RecipesViewModel.class)
public final class RecipesViewModelModule {
    @Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class RecipesViewModelBindingModule {
        private RecipesViewModelBindingModule() {
        }

        // Binds RecipesViewModel into the Hilt view-model map, keyed by its class.
        @Binds
        @HiltViewModelMap
        @MethodMarker2
        @MapClassKey(RecipesViewModel.class)
        public abstract BaseViewModel2 bindRecipesViewModel(RecipesViewModel recipesViewModel);
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class RecipesViewModelFlagsModule {
        private RecipesViewModelFlagsModule() {
        }

        // Puts the class key in the Hilt view-model key set. The value is always true.
        @Provides
        @MethodMarker2
        @MapClassKey(RecipesViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideEnabled() {
            return true;
        }
    }

    private RecipesViewModelModule() {
    }
}
