/*
 * Lets holders of the fragment component inject a FavouriteLeafletListFragment; @InstallIn adds
 * this interface to FragmentComponent, and @OriginatingElement ties it to the fragment class.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.favourites.FavouriteLeafletListFragment;

/**
 * Hilt injector entry point of {@link FavouriteLeafletListFragment}; the generated
 * component implements it.
 */
@OriginatingElement(topLevelClass = FavouriteLeafletListFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FavouriteLeafletListFragment_GeneratedInjector {
  void injectFavouriteLeafletListFragment(FavouriteLeafletListFragment favouriteLeafletListFragment);
}
