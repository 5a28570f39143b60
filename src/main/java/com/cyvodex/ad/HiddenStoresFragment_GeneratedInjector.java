package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.hidden.HiddenStoresFragment;

/**
 * Hilt injector entry point of {@link HiddenStoresFragment}; the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = HiddenStoresFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HiddenStoresFragment_GeneratedInjector {
  void injectHiddenStoresFragment(HiddenStoresFragment hiddenStoresFragment);
}
