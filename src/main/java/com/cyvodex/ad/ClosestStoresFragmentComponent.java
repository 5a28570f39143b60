/*
 * Hilt installs this entry point in FragmentComponent, so each fragment's component exposes
 * injectClosestStoresFragment, which fills the injected fields of ClosestStoresFragment.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.localization.closests.ClosestStoresFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for ClosestStoresFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ClosestStoresFragment.class)
public interface ClosestStoresFragmentComponent {
    void injectClosestStoresFragment(ClosestStoresFragment closestStoresFragment);
}
