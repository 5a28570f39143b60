/*
 * Declares the injection method that the fragment-scoped Hilt component exposes for
 * LeafletSectionContainerFragment.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.tallerio.LeafletSectionContainerFragment;

/**
 * Hilt injector entry point of {@link LeafletSectionContainerFragment}; the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = LeafletSectionContainerFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LeafletSectionContainerFragment_GeneratedInjector {
  /**
   * Called with the fragment instance so that its injected members are set before the fragment
   * uses them.
   */
  void injectLeafletSectionContainerFragment(LeafletSectionContainerFragment leafletSectionContainerFragment);
}
