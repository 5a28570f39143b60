package com.cyvodex.ad

import com.tallerio.application.view.menu.MenuItem2

/**
 * Supplies the entries of the main menu sheet, in display order.
 */
abstract class MenuItemsProvider {
    abstract fun getMenuItems(): List<MenuItem2>
}
