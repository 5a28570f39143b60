package com.tallerio.application.view.shoppinglist.data

/**
 * Importing a shared shopping list found it already on the device, as the local list
 * shoppingListId.
 */
class ShoppingListAlreadyImportedException(val shoppingListId: Long) :
    Exception("Shopping list already imported as $shoppingListId")
