/*
 * Empty class whose AggregatedDeps annotation registers a ViewModel binds module with Hilt's
 * ViewModel component.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardViewModel_HiltModules.BindsModule"
)
public class ShoppingListDashboardViewModelModule {
}
