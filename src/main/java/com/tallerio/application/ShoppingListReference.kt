/*
 * Wraps the view model as a suspending callback that passes each loaded shopping list to
 * handleShoppingList.
 */
package com.tallerio.application

import com.tallerio.application.data.interactors.ShoppingListInteractor

internal class ShoppingListReference(
    private val receiver: ImagesActivityViewModel,
) : suspend (ShoppingListInteractor.Event.ShoppingListLoaded) -> Unit {
    override suspend fun invoke(shoppingList: ShoppingListInteractor.Event.ShoppingListLoaded) {
        receiver.handleShoppingList(shoppingList)
    }
}
