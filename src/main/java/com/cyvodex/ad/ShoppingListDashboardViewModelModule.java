package com.cyvodex.ad;

/**
 * Empty holder. Its annotation registers the binds module in ViewModelComponent.
 */
@AggregatedDependencies(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardViewModel_HiltModules.BindsModule"
)
public class ShoppingListDashboardViewModelModule {
}
