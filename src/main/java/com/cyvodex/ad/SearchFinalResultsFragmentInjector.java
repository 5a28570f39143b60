/*
 * Hilt implements this entry point on the fragment component, and calling
 * injectSearchFinalResultsFragment with a fragment fills that fragment's injected members from the
 * component's bindings.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.search.finalResultsFragment.SearchFinalResultsFragment;

/**
 * Member injection for SearchFinalResultsFragment, installed into the fragment component.
 */
@OriginatingElement(topLevelClass = SearchFinalResultsFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchFinalResultsFragmentInjector {
    void injectSearchFinalResultsFragment(SearchFinalResultsFragment searchFinalResultsFragment);
}
