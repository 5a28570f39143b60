package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.tallerio.LeafletSectionContainerFragment;

/**
 * Hilt injector entry point of {@link LeafletSectionContainerFragment} (LeafletSectionContainerFragment_GeneratedInjector); the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = LeafletSectionContainerFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface Jz0 {
  void injectLeafletSectionContainerFragment(LeafletSectionContainerFragment leafletSectionContainerFragment);
}
