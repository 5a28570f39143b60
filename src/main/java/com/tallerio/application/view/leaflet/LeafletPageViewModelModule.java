/*
 * Hilt modules for LeafletPageViewModel. One binds its assisted Factory into ViewModelComponent's
 * assisted view model map. The other adds a true entry to the view model key set in
 * ActivityRetainedComponent, keyed by the same class, so Hilt recognises LeafletPageViewModel as a
 * Hilt view model.
 */
package com.tallerio.application.view.leaflet;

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

@OriginatingElement(topLevelClass = LeafletPageViewModel.class)
public final class LeafletPageViewModelModule {

  private LeafletPageViewModelModule() {}

  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class LeafletPageBindingModule {

    private LeafletPageBindingModule() {}

    @LazyClassKey(LeafletPageViewModel.class)
    @Binds
    @IntoMap
    @HiltViewModelAssistedMap
    public abstract Object bindLeafletPageViewModel(LeafletPageViewModel.Factory viewModel);
  }

  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class FeatureFlagModule {

    private FeatureFlagModule() {}

    @LazyClassKey(LeafletPageViewModel.class)
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // Constant true; the entry only marks LeafletPageViewModel as present in the key set.
      return true;
    }
  }
}
