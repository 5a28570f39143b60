package com.cyvodex.ad

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The local id of the list imported from the shared list with this remote id, -1 when none. */
class ShoppingListIdBySourceIdInteractor @Inject constructor(
    private val shoppingListRepository: ShoppingListRepository,
) {
    suspend fun execute(remoteListId: String): Long = withContext(Dispatchers.IO) {
        shoppingListRepository.getListIdBySourceId(remoteListId) ?: -1L
    }
}
