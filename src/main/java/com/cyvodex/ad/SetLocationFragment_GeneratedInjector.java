package com.cyvodex.ad;

import com.tallerio.application.view.localization.SetLocationFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Declares member injection for SetLocationFragment; the generated component implements it.
 */
@DaggerModuleMarker
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SetLocationFragment.class)
public interface SetLocationFragment_GeneratedInjector {
    void injectSetLocationFragment(SetLocationFragment setLocationFragment);
}
