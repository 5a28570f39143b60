package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.categories.CategoriesActivity;

/**
 * Hilt injector entry point of {@link CategoriesActivity} (CategoriesActivity_GeneratedInjector); the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = CategoriesActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CategoriesActivityInjector {
  void injectCategoriesActivity(CategoriesActivity categoriesActivity);
}
