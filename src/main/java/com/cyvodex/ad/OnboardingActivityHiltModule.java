/*
 * Empty marker class whose annotation registers the onboarding host activity's injector entry
 * point with the activity component for Hilt.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.tallerio.application.view.onboargind.OnboardingHostActivity_GeneratedInjector"
)
public class OnboardingActivityHiltModule {
}
