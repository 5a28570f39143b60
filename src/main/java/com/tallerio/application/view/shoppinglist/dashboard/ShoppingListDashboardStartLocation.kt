/*
 * Enumerates exactly two dashboard start locations: MENU and FAB.
 */
package com.tallerio.application.view.shoppinglist.dashboard

enum class ShoppingListDashboardStartLocation {
    MENU,

    FAB
}
