/*
 * Gathers the snapshot's entries into a key-to-String map and passes it to channel.q as a Success,
 * or passes an Error on cancellation.
 */
package com.tallerio.application.data.repositories

import com.google.firebase.database.b
import com.tallerio.application.common.Result
import com.cyvodex.ad.DataError
import com.cyvodex.ad.ValueListener
import kotlinx.coroutines.channels.o

class SharedSettingsListener constructor(
    private val channel: o<Result<Map<String, String>>>,
) : ValueListener {
    override fun onDataChange(dataSnapshot: b) {
        val elements: MutableMap<String, String> = mutableMapOf()
        for (element in dataSnapshot.d()) {
            // An exception while reading one entry skips only that entry, and the loop goes on
            // with the rest.
            try {
                val s: String? = element.k(String::class.java)
                val key = element.f()
                if (key != null && s != null) {
                    // A repeated key overwrites the earlier value.
                    elements.put(key, s)
                }
            } catch (e: Exception) {
                // entries that cannot be read are skipped
            }
        }
        // If nothing could be read, the result is still a Success with an empty map.
        val result: Result<Map<String, String>> = Result.Success(elements)
        channel.q(result)
    }

    override fun onCancelled(databaseError: DataError) {
        channel.q(Result.Error(databaseError.toException()))
    }
}
