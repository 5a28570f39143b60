package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.hidden.HiddenStoresActivity;

/**
 * Hilt injector entry point of {@link HiddenStoresActivity}; the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = HiddenStoresActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface HiddenStoresActivity_GeneratedInjector {
  void injectHiddenStoresActivity(HiddenStoresActivity hiddenStoresActivity);
}
