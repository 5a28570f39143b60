/*
 * Lets the fragment-scoped Hilt component fill the injected members of a SetLocationFragment, one
 * call per instance.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.localization.SetLocationFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for SetLocationFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SetLocationFragment.class)
public interface SetLocationFragment_GeneratedInjector {
    /**
     * Sets the injected members of the given fragment, using bindings from the fragment component.
     */
    void injectSetLocationFragment(SetLocationFragment setLocationFragment);
}
