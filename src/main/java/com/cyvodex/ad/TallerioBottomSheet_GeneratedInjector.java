package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheet;

/**
 * Hilt injector entry point of {@link TallerioBottomSheet}; the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = TallerioBottomSheet.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TallerioBottomSheet_GeneratedInjector {
  void injectTallerioBottomSheet(TallerioBottomSheet tallerioBottomSheet);
}
