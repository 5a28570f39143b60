/*
 * Hilt entry point for TallerioCloseToMeFragment, installed in FragmentComponent so that the
 * fragment component built for that fragment implements it.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.localization.TallerioCloseToMeFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for TallerioCloseToMeFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = TallerioCloseToMeFragment.class)
public interface TallerioCloseToMeFragment_GeneratedInjector {
    /**
     * Sets every injected member of the given fragment from bindings visible in FragmentComponent.
     */
    void injectTallerioCloseToMeFragment(TallerioCloseToMeFragment tallerioCloseToMeFragment);
}
