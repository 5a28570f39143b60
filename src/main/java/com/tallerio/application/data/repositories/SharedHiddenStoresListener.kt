/*
 * Relays value-listener callbacks to channel.q as app Result values: a data change yields a
 * Success with a list of Strings, and a cancellation yields an Error.
 */
package com.tallerio.application.data.repositories

import com.google.firebase.database.b
import com.tallerio.application.common.Result
import com.cyvodex.ad.DataError
import com.cyvodex.ad.ValueListener
import kotlinx.coroutines.channels.o

class SharedHiddenStoresListener(
    private val channel: o<com.tallerio.application.common.Result<List<String>>>
) : ValueListener {
    override fun onDataChange(dataSnapshot: b) {
        // Null String reads are skipped, and an empty snapshot still yields a Success with an
        // empty list.
        @Suppress("UNCHECKED_CAST")
        val data = dataSnapshot.d().mapNotNull { it.k(String::class.java) }
        channel.q(com.tallerio.application.common.Result.Success(data))
    }

    override fun onCancelled(databaseError: DataError) {
        channel.q(com.tallerio.application.common.Result.Error(databaseError.toException()))
    }
}
