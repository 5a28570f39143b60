package com.cyvodex.ad

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Whether the shared shopping list with this remote id was already copied into the user's lists (a recipe's list). */
class IsShoppingListSavedInteractor @Inject constructor(
    private val shoppingListRepository: ShoppingListRepository,
) {
    suspend fun execute(remoteListId: String): Boolean = withContext(Dispatchers.IO) {
        remoteListId in shoppingListRepository.getListSourceIds()
    }
}
