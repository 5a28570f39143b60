/*
 * Hilt entry point in the fragment component. Its one method fills the injected members of an
 * OnboardingFavouriteStoresFragment from that component's bindings.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.onboargind.onboardingFavouriteStores.OnboardingFavouriteStoresFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for OnboardingFavouriteStoresFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OnboardingFavouriteStoresFragment.class)
public interface OnboardingFavouriteStoresFragmentInjector {
    /**
     * Sets the given fragment's members in place and returns nothing.
     */
    void injectOnboardingFavouriteStoresFragment(OnboardingFavouriteStoresFragment onboardingFavouriteStoresFragment);
}
