/*
 * Marker class whose annotation records a view model bindings module for Hilt's
 * ViewModelComponent.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.tallerio.application.view.recipe.list.RecipeListViewModel_HiltModules.BindsModule"}
)
public class RecipeListViewModelEntryPoints {
}
