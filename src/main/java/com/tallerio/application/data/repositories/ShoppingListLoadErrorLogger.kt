package com.tallerio.application.data.repositories

import timber.log.Timber
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs an error when a shopping list fails to load from the user account.
 */
internal object ShoppingListLoadErrorLogger : Consumer<Throwable> {

    /**
     * Only logs and never rethrows, so accepting an error has no other effect.
     */
    fun logLoadFailure(error: Throwable) {
        Timber.e(
            error,
            "Failed to load shopping list from user account"
        )
    }

    override fun accept(t: Throwable) {
        logLoadFailure(t)
    }
}
