/*
 * The fragment component implements this single-method interface, and @OriginatingElement ties it
 * to SearchEntryFragment so Hilt treats it as that fragment's own generated code.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.search.entryFragment.SearchEntryFragment;

/**
 * Member injection for SearchEntryFragment, installed into the fragment component.
 */
@OriginatingElement(topLevelClass = SearchEntryFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchEntryFragmentInjector {
    /**
     * Fills the fragment's injected fields in place, so it must run before any of them are read.
     */
    void injectSearchEntryFragment(SearchEntryFragment searchEntryFragment);
}
