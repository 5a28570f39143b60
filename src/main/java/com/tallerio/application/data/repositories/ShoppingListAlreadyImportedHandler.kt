package com.tallerio.application.data.repositories

import com.tallerio.application.view.shoppinglist.data.ShoppingListAlreadyImportedException
import com.cyvodex.ad.AdLogger2
import com.cyvodex.ad.RxConsumer

/**
 * Logs that the shopping list with [shoppingListId] was already imported.
 * Any other [Throwable] is ignored.
 */
internal class ShoppingListAlreadyImportedHandler<ExportModel : Any?> constructor(
    private val shoppingListId: String,
) : RxConsumer<Throwable> {

    /**
     * Only ShoppingListAlreadyImportedException is logged; any other throwable passes through
     * silently and is never rethrown.
     */
    fun logAlreadyImported(throwable: Throwable) {
        if (throwable is ShoppingListAlreadyImportedException) {
            AdLogger2.DebugTree.log("Shopping list already exists. Id: $shoppingListId")
        }
    }

    /**
     * Delegates so the same check runs whether called directly or as an RxConsumer.
     */
    override fun accept(throwable: Throwable) {
        logAlreadyImported(throwable)
    }
}
