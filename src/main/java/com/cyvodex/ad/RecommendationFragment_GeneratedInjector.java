/*
 * Declares the fragment-component entry point through which RecommendationFragment receives its
 * injected members.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.leaflet.RecommendationFragment;

/**
 * Member injection for RecommendationFragment, installed into the fragment component.
 */
@OriginatingElement(topLevelClass = RecommendationFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecommendationFragment_GeneratedInjector {
    /**
     * Called with the fragment instance; the component implementing this interface fills that
     * instance's injected fields.
     */
    void injectRecommendationFragment(RecommendationFragment recommendationFragment);
}
