/*
 * Hilt modules for RecipeSearchViewModel. One binds the view model into ViewModelComponent as a
 * BaseViewModel2 keyed by its class. The other provides a true entry under the same key in
 * ActivityRetainedComponent, marked for the view model key set.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.recipe.search.initial.RecipeSearchViewModel;

@OriginatingElement(topLevelClass = RecipeSearchViewModel.class)
public final class RecipeSearchModule {
    @Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class RecipeSearchBindingModule {
        private RecipeSearchBindingModule() {
        }

        // The binding is keyed by RecipeSearchViewModel.class, matching the key that
        // provideEnabled uses.
        @Binds
        @HiltViewModelMap
        @MethodMarker2
        @MapClassKey(RecipeSearchViewModel.class)
        public abstract BaseViewModel2 bindRecipeSearch(RecipeSearchViewModel recipeSearchViewModel);
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class RecipeSearchFlagsModule {
        private RecipeSearchFlagsModule() {
        }

        // The value is always true; the entry matters only because it puts this class key into the
        // key set.
        @Provides
        @MethodMarker2
        @MapClassKey(RecipeSearchViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideEnabled() {
            return true;
        }
    }

    private RecipeSearchModule() {
    }
}
