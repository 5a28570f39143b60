/*
 * Hilt modules that register RecipesViewModel. The binding module maps the view model into
 * ViewModelComponent under a LazyClassKey for its class. The flags module adds a true entry under
 * the same key to ActivityRetainedComponent, marked as part of the view model key set. Private
 * constructors keep both modules and the holder from being instantiated.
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

@OriginatingElement(topLevelClass = RecipesViewModel.class)
public final class RecipesViewModelModule {
    @Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class RecipesViewModelBindingModule {
        private RecipesViewModelBindingModule() {
        }

        // @Binds adds no construction code; the map entry is the injected RecipesViewModel typed
        // as ViewModel.
        @Binds
        @HiltViewModelMap
        @IntoMap
        @LazyClassKey(RecipesViewModel.class)
        public abstract ViewModel bindRecipesViewModel(RecipesViewModel recipesViewModel);
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class RecipesViewModelFlagsModule {
        private RecipesViewModelFlagsModule() {
        }

        // The value is always true; it only places RecipesViewModel's key into the key set. This
        // module and the binding module must use the same key.
        @Provides
        @IntoMap
        @LazyClassKey(RecipesViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideEnabled() {
            return true;
        }
    }

    private RecipesViewModelModule() {
    }
}
