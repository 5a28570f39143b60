package com.cyvodex.ad;

/**
 * A host (the shopping-list screen) that owns the repository of the list it shows; its fragments
 * take the repository from it.
 */
public interface ShoppingListRepositoryProvider {
    ShoppingListRepository getShoppingListRepository();

    /** Starts following the shared (remote) copy of the shown list. */
    void observeRemoteList();
}
