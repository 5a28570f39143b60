/*
 * Empty marker class whose annotation registers the named view-model key module with the
 * activity-retained component during Hilt aggregation.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.tallerio.application.view.hidden.HiddenStoresViewModel_HiltModules.KeyModule"
)
public class HiddenStoresViewModelHiltModule {
}
