package com.cyvodex.ad;

import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity;

/**
 * Member injection for ShoppingListDashboardActivity (Hilt's ShoppingListDashboardActivity_GeneratedInjector), implemented by the activity
 * component.
 */
public interface ShoppingListDashboardActivityInjector {
    void injectShoppingListDashboardActivity(ShoppingListDashboardActivity shoppingListDashboardActivity);
}
