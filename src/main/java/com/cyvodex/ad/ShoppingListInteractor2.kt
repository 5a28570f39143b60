package com.cyvodex.ad

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Whether the shared shopping list with this remote id is already among the user's lists. */
class ShoppingListInteractor2 @Inject constructor(
    private val shoppingListRepository: ShoppingListRepository,
) {
    suspend fun execute(remoteListId: String): Boolean = withContext(Dispatchers.IO) {
        remoteListId in shoppingListRepository.getAllShoppingListIds()
    }
}
