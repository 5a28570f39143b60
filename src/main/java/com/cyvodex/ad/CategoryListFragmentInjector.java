package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.categories.CategoryListFragment;

/**
 * Hilt injector entry point of {@link CategoryListFragment} (CategoryListFragment_GeneratedInjector); the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = CategoryListFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CategoryListFragmentInjector {
  void injectCategoryListFragment(CategoryListFragment categoryListFragment);
}
