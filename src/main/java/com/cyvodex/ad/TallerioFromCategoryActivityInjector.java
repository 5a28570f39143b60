/*
 * Hilt entry point installed in ActivityComponent. OriginatingElement ties it to
 * TallerioFromCategoryActivity, so the component built for that activity implements it and can
 * inject it.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.categories.TallerioFromCategoryActivity;

/**
 * Hilt injector entry point of {@link TallerioFromCategoryActivity} (TallerioFromCategoryActivity_GeneratedInjector); the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = TallerioFromCategoryActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TallerioFromCategoryActivityInjector {
  /**
   * Sets the activity's injected members from bindings visible in ActivityComponent and its parent
   * components.
   */
  void injectTallerioFromCategoryActivity(TallerioFromCategoryActivity tallerioFromCategoryActivity);
}
