/*
 * Lets the fragment-scoped Hilt component fill the injected members of a
 * SetLocalizationPromptFragment, one call per fragment instance.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.localization.SetLocalizationPromptFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for SetLocalizationPromptFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SetLocalizationPromptFragment.class)
public interface SetLocalizationPromptFragment_GeneratedInjector {
    /**
     * Sets the injected members of the given fragment, using bindings that are reachable from the
     * fragment component.
     */
    void injectSetLocalizationPromptFragment(SetLocalizationPromptFragment setLocalizationPromptFragment);
}
