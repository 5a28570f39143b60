package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.categories.CategoryTallerioFragment;

/**
 * Hilt injector entry point of {@link CategoryTallerioFragment} (CategoryTallerioFragment_GeneratedInjector); the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = CategoryTallerioFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CategoryTallerioFragmentInjector {
  void injectCategoryTallerioFragment(CategoryTallerioFragment categoryTallerioFragment);
}
