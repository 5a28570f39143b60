/*
 * Empty holder whose annotation registers a fragment's generated injector as an entry point of
 * Hilt's fragment component.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.tallerio.application.view.categories.TallerioFromCategoryFragment_GeneratedInjector"
)
public class TallerioFromCategoryFragmentEntryPoints {
}
