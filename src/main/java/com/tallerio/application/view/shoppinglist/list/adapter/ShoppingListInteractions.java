package com.tallerio.application.view.shoppinglist.list.adapter;

/**
 * Callbacks from view holders; position arguments are binding adapter positions.
 */
interface ShoppingListInteractions {

    void onStoreOpened(String shopName);

    void onItemOpened(Long id);

    void onStoreHidden(String shopName);

    void onItemLongPressed(Long id);

    void onAddClicked();

    void onHeaderToggled(int position);

    void onItemToggled(int position);
}
