/*
 * Events the row holders raise, implemented by ShoppingListAdapter; toggles pass adapter
 * positions, while opens and long presses pass entry ids.
 */
package com.tallerio.application.view.shoppinglist.list.adapter;

interface ShoppingListInteractions {

    void onClearStoreRequested(String shopName);

    void onItemOpened(Long id);

    void onClearExpiredInStoreRequested(String shopName);

    void onItemLongPressed(Long id);

    void onRemoveBoughtClicked();

    void onHeaderToggled(int position);

    void onItemToggled(int position);
}
