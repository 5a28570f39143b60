/*
 * Builds a key-to-String map from the snapshot's entries and passes it to channel.q as a Success,
 * while a cancellation passes an Error.
 */
package com.tallerio.application.data.repositories

import com.google.firebase.database.b
import com.tallerio.application.common.Result
import com.cyvodex.ad.DataError
import com.cyvodex.ad.ValueListener
import kotlinx.coroutines.channels.o

class SharedLocationListener(
        private val channel: o<Result<Map<String, String>>>
) : ValueListener {
    override fun onDataChange(dataSnapshot: b) {
        @Suppress("UNCHECKED_CAST")
        val data = dataSnapshot.d().mapNotNull {
            val value = it.k(String::class.java)
            val key = it.f()
            // An entry that lacks either a key or a value is skipped, and toMap keeps the last
            // value for a repeated key, so the pairs (a,1) and (a,2) give {a=2}.
            if (key != null && value != null) {
                key to value
            } else {
                null
            }
        }.toMap()

        channel.q(Result.Success(data))
    }

    override fun onCancelled(databaseError: DataError) {
        channel.q(Result.Error(databaseError.toException()))
    }
}
