package com.tallerio.application.data.repositories

import com.cyvodex.ad.AdLogger2
import com.cyvodex.ad.RxConsumer

/**
 * Logs an error when a shopping list fails to load from the user account.
 */
internal object ShoppingListLoadErrorLogger : RxConsumer<Throwable> {

    /**
     * Only logs and never rethrows, so accepting an error has no other effect.
     */
    fun logLoadFailure(error: Throwable) {
        AdLogger2.DebugTree.logError(
            error,
            "Failed to load shopping list from user account"
        )
    }

    override fun accept(t: Throwable) {
        logLoadFailure(t)
    }
}
