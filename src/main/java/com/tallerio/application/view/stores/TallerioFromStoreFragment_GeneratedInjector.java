package com.tallerio.application.view.stores;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt injector entry point of {@link TallerioFromStoreFragment}; the generated component implements it.
 */
@OriginatingElement(topLevelClass = TallerioFromStoreFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TallerioFromStoreFragment_GeneratedInjector {
  void injectTallerioFromStoreFragment(TallerioFromStoreFragment tallerioFromStoreFragment);
}
