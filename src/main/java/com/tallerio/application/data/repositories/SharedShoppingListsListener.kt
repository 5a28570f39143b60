/*
 * Passes the snapshot's non-blank String values to channel.q as a Success list, or an Error
 * wrapping the exception when the listener is cancelled.
 */
package com.tallerio.application.data.repositories

import com.google.firebase.database.b
import com.tallerio.application.common.Result
import com.cyvodex.ad.DataError
import com.cyvodex.ad.ValueListener
import kotlinx.coroutines.channels.o

class SharedShoppingListsListener(
    private val channel: o<Result<List<String>>>
) : ValueListener {
    override fun onDataChange(dataSnapshot: b) {
        @Suppress("UNCHECKED_CAST")
        val data = dataSnapshot.d().mapNotNull {
            val value = it.k(String::class.java)
            // Null, empty and whitespace-only values are dropped, so " " is left out while "abc"
            // is kept.
            if (value?.isNotBlank() == true) {
                value
            } else {
                null
            }
        }
        channel.q(Result.Success(data))
    }

    override fun onCancelled(databaseError: DataError) {
        channel.q(Result.Error(databaseError.toException()))
    }
}
