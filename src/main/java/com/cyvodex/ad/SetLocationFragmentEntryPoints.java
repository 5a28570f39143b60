/*
 * Marker class whose annotation registers SetLocationFragment_GeneratedInjector as an entry point
 * of Hilt's FragmentComponent.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"com.tallerio.application.view.localization.SetLocationFragment_GeneratedInjector"}
)
public class SetLocationFragmentEntryPoints {
}
