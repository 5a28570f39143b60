package com.cyvodex.ad;

import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportActivity;

/**
 * Member injection for ShoppingListImportActivity (Hilt's ShoppingListImportActivity_GeneratedInjector), implemented by the activity
 * component.
 */
public interface ShoppingListImportActivityInjector {
    void injectShoppingListImportActivity(ShoppingListImportActivity shoppingListImportActivity);
}
