package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.favourites.FavouriteLeafletListFragment;

/**
 * Hilt injector entry point of {@link FavouriteLeafletListFragment} (FavouriteLeafletListFragment_GeneratedInjector); the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = FavouriteLeafletListFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface l20 {
  void injectFavouriteLeafletListFragment(FavouriteLeafletListFragment favouriteLeafletListFragment);
}
