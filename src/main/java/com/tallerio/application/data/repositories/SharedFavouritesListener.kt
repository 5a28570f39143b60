/*
 * Turns value-listener callbacks into results for channel.q: a Success with the String entries on
 * a data change, or an Error wrapping the exception on cancel.
 */
package com.tallerio.application.data.repositories

import com.google.firebase.database.b
import com.tallerio.application.common.Result
import com.cyvodex.ad.DataError
import com.cyvodex.ad.ValueListener
import kotlinx.coroutines.channels.o

class SharedFavouritesListener(
    private val channel: o<Result<List<String>>>
) : ValueListener {
    override fun onDataChange(dataSnapshot: b) {
        // Entries read as null are dropped, so the list may be empty.
        @Suppress("UNCHECKED_CAST")
        val data = dataSnapshot.d().mapNotNull { it.k(String::class.java) }
        channel.q(Result.Success(data))
    }

    override fun onCancelled(databaseError: DataError) {
        channel.q(Result.Error(databaseError.toException()))
    }
}
