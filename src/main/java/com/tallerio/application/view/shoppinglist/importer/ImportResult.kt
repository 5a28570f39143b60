/*
 * Describes how a shopping list import ended, as a result type with an optional list id, and
 * offers factories that wrap each outcome in an Event.
 */
package com.tallerio.application.view.shoppinglist.importer

import com.cyvodex.ad.Event

data class ImportResult(
    val resultType: ResultType,
    val shoppingListId: Long?
) {

    enum class ResultType {
        RESULT_OK,
        ALREADY_EXISTS,
        FAILURE
    }

    companion object Factory {

        fun success(shoppingListId: Long): Event<ImportResult> {
            return Event(ImportResult(ResultType.RESULT_OK, shoppingListId))
        }

        fun alreadyExists(shoppingListId: Long): Event<ImportResult> {
            return Event(ImportResult(ResultType.ALREADY_EXISTS, shoppingListId))
        }

        /**
         * Only the failure case carries a null id.
         */
        fun failure(): Event<ImportResult> {
            return Event(ImportResult(ResultType.FAILURE, null))
        }
    }
}
