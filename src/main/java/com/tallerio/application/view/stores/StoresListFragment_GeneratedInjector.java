package com.tallerio.application.view.stores;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt injector entry point of {@link StoresListFragment}; the generated component implements it.
 */
@OriginatingElement(topLevelClass = StoresListFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface StoresListFragment_GeneratedInjector {
  void injectStoresListFragment(StoresListFragment storesListFragment);
}
