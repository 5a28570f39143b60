/*
 * Holds two Dagger modules, both keyed by the ArticlesBottomSheetViewModel class. One, in
 * ActivityRetainedComponent, puts true into the HiltViewModelMap.KeySet map. The other, in
 * ViewModelComponent, binds the assisted Factory into HiltViewModelAssistedMap, so the view model
 * is created through that factory. A private constructor blocks instances of the outer class.
 */
package com.tallerio.application.view.articles;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Dagger bindings for {@link ArticlesBottomSheetViewModel}.
 */
@OriginatingElement(
    topLevelClass = ArticlesBottomSheetViewModel.class
)
public final class ArticlesBottomSheetModule {
  private ArticlesBottomSheetModule() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    private ViewModelKeyModule() {
    }

    @IntoMap
    @LazyClassKey(ArticlesBottomSheetViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // The value is constant; the map key is what carries the information.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class FactoryBindingModule {
    private FactoryBindingModule() {
    }

    @IntoMap
    @LazyClassKey(ArticlesBottomSheetViewModel.class)
    @Binds
    @HiltViewModelAssistedMap
    public abstract Object bindFactory(ArticlesBottomSheetViewModel.Factory factory);
  }
}
