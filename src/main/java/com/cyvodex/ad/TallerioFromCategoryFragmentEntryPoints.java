package com.cyvodex.ad;

/**
 * Empty holder. Its annotation records the fragment injector entry point for FragmentComponent.
 */
@AggregatedDependencies(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.tallerio.application.view.categories.TallerioFromCategoryFragment_GeneratedInjector"
)
public class TallerioFromCategoryFragmentEntryPoints {
}
