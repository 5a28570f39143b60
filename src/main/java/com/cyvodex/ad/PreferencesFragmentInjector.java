/*
 * Hilt entry point in the fragment component. Its one method fills the injected members of a
 * PreferencesFragment from that component's bindings.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.preferences.PreferencesFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for PreferencesFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PreferencesFragment.class)
public interface PreferencesFragmentInjector {
    /**
     * Sets the fragment's members in place and returns nothing.
     */
    void injectPreferencesFragment(PreferencesFragment preferencesFragment);
}
