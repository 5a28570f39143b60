/*
 * Hilt entry point installed in FragmentComponent. The OriginatingElement annotation ties it to
 * AllTallerioListFragmentBase, so the fragment component built for that fragment implements it.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.tallerio.AllTallerioListFragmentBase;

/**
 * Hilt injector entry point of {@link AllTallerioListFragmentBase} (AllTallerioListFragmentBase_GeneratedInjector); the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = AllTallerioListFragmentBase.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TallerioFragmentComponent {
  /**
   * Sets the injected members declared on AllTallerioListFragmentBase from FragmentComponent
   * bindings.
   */
  void injectAllTallerioListFragmentBase(AllTallerioListFragmentBase allTallerioListFragmentBase);
}
