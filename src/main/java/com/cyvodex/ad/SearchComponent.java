/*
 * Lets Hilt's fragment component inject a SearchFragment: @InstallIn places this interface on
 * FragmentComponent, which implements the method below.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.search.SearchFragment;

/**
 * Member injection for SearchFragment, installed into the fragment component.
 */
@OriginatingElement(topLevelClass = SearchFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchComponent {
    /**
     * Fills the fragment's injected members from that component's bindings.
     */
    void injectSearchFragment(SearchFragment searchFragment);
}
