package com.cyvodex.ad;

import com.tallerio.application.view.shoppinglist.share.ShareShoppingListFragment;

/**
 * Member injection for ShareShoppingListFragment (Hilt's ShareShoppingListFragment_GeneratedInjector),
 * implemented by the fragment component.
 */
public interface ShareShoppingListFragmentInjector {
    void injectShareShoppingListFragment(ShareShoppingListFragment shareShoppingListFragment);
}
