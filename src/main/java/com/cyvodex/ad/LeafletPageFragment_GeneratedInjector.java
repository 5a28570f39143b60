/*
 * Lets code holding the fragment-level Hilt component request injection of a LeafletPageFragment.
 * The origin annotation ties this entry point to that fragment class.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.leaflet.LeafletPageFragment;

/**
 * Member injection for LeafletPageFragment, installed into the fragment component.
 */
@OriginatingElement(topLevelClass = LeafletPageFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LeafletPageFragment_GeneratedInjector {
    /**
     * Takes the fragment instance whose injected members the component implementation fills in.
     */
    void injectLeafletPageFragment(LeafletPageFragment leafletPageFragment);
}
