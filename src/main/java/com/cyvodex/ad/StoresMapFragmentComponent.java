package com.cyvodex.ad;

import com.tallerio.application.view.localization.storesmap.StoresMapFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Declares member injection for StoresMapFragment; the generated component implements it.
 */
@DaggerModuleMarker
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = StoresMapFragment.class)
public interface StoresMapFragmentComponent {
    void injectStoresMapFragment(StoresMapFragment storesMapFragment);
}
