package com.cyvodex.ad;

import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity;

/**
 * Member injection for ShoppingListActivity (Hilt's ShoppingListActivity_GeneratedInjector), implemented by the activity
 * component.
 */
public interface ShoppingListActivityInjector {
    void injectShoppingListActivity(ShoppingListActivity shoppingListActivity);
}
