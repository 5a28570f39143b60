/*
 * Hilt implements this entry point on the fragment component, and calling
 * injectSearchHintsFragment with a fragment fills its injected members from that component.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.search.searchHintsFragment.SearchHintsFragment;

/**
 * Member injection for SearchHintsFragment, installed into the fragment component.
 */
@OriginatingElement(topLevelClass = SearchHintsFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchHintsFragmentInjector {
    void injectSearchHintsFragment(SearchHintsFragment searchHintsFragment);
}
