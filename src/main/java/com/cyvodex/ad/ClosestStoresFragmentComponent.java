package com.cyvodex.ad;

import com.tallerio.application.view.localization.closests.ClosestStoresFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Declares member injection for ClosestStoresFragment; the generated component implements it.
 */
@DaggerModuleMarker
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ClosestStoresFragment.class)
public interface ClosestStoresFragmentComponent {
    void injectClosestStoresFragment(ClosestStoresFragment closestStoresFragment);
}
