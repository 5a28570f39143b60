/*
 * Hilt implements this interface on the fragment component it is installed in, so the component
 * itself can fill a SearchFiltersFragment's injected members when injectSearchFiltersFragment is
 * called with it.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.search.filtersFragment.SearchFiltersFragment;

/**
 * Member injection for SearchFiltersFragment, installed into the fragment component.
 */
@OriginatingElement(topLevelClass = SearchFiltersFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchFiltersFragmentInjector {
    void injectSearchFiltersFragment(SearchFiltersFragment searchFiltersFragment);
}
