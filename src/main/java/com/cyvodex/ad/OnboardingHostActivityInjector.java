/*
 * Hilt entry point in the activity component. Its one method fills the injected members of an
 * OnboardingHostActivity from that component's bindings.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.onboargind.OnboardingHostActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for OnboardingHostActivity; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = OnboardingHostActivity.class)
public interface OnboardingHostActivityInjector {
    /**
     * Injects the given activity in place and returns nothing.
     */
    void injectOnboardingHostActivity(OnboardingHostActivity onboardingHostActivity);
}
