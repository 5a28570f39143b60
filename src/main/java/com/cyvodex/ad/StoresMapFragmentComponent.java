/*
 * Entry point that the fragment-scoped Hilt component exposes. Through it, that component fills
 * the injected members of a StoresMapFragment instance.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.localization.storesmap.StoresMapFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for StoresMapFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = StoresMapFragment.class)
public interface StoresMapFragmentComponent {
    /**
     * The fragment component implements this to set the fragment's injected fields, such as its
     * SharedPreferences.
     */
    void injectStoresMapFragment(StoresMapFragment storesMapFragment);
}
