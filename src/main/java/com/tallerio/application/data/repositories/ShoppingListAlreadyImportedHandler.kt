package com.tallerio.application.data.repositories

import com.tallerio.application.view.shoppinglist.data.ShoppingListAlreadyImportedException
import timber.log.Timber
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs that the shopping list with [shoppingListId] was already imported.
 * Any other [Throwable] is ignored.
 */
internal class ShoppingListAlreadyImportedHandler<ExportModel : Any?> constructor(
    private val shoppingListId: String,
) : Consumer<Throwable> {

    /**
     * Only ShoppingListAlreadyImportedException is logged; any other throwable passes through
     * silently and is never rethrown.
     */
    fun logAlreadyImported(throwable: Throwable) {
        if (throwable is ShoppingListAlreadyImportedException) {
            Timber.d("Shopping list already exists. Id: $shoppingListId")
        }
    }

    /**
     * Delegates so the same check runs whether called directly or as a Consumer.
     */
    override fun accept(throwable: Throwable) {
        logAlreadyImported(throwable)
    }
}
