package com.cyvodex.ad;

import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragment;

/**
 * Member injection for ShoppingListImportFragment (Hilt's ShoppingListImportFragment_GeneratedInjector), implemented by the fragment
 * component.
 */
public interface ShoppingListImportFragmentInjector {
    void injectShoppingListImportFragment(ShoppingListImportFragment shoppingListImportFragment);
}
