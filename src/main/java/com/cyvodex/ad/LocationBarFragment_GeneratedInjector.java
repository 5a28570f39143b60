/*
 * The fragment component implements this method, which fills the injected members of
 * LocationBarFragment; bindings of the fragment, its activity and the application are reachable
 * from it.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.localization.LocationBarFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for LocationBarFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = LocationBarFragment.class)
public interface LocationBarFragment_GeneratedInjector {
    void injectLocationBarFragment(LocationBarFragment locationBarFragment);
}
