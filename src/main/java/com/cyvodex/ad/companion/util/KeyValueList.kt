/*
 * Holds a list of "key=value" strings. Callers can add entries without duplicates or remove them,
 * and two lists can be concatenated into a new instance. The list also converts to a map, where
 * values sharing a key are joined with spaces.
 */
package com.cyvodex.ad.companion.util

import androidx.annotation.Keep

@Keep
data class KeyValueList @JvmOverloads constructor(val extras: ArrayList<String> = ArrayList()) {
    @Keep
    fun addIfNoExist(extraParam: String): Unit {
        if (!extras.contains(extraParam))
            extras.add(extraParam)
    }

    @Keep
    fun remove(extraParam: String): Unit {
        extras.remove(extraParam)
    }

    @Keep
    override fun toString(): String {
        return extras.toString()
    }
}

@Keep
fun KeyValueList.merge(nextList: KeyValueList): KeyValueList {
    val nextList2 = KeyValueList()
    nextList2.extras.addAll(this.extras)
    nextList2.extras.addAll(nextList.extras)
    return nextList2
}

@Keep
fun KeyValueList?.toKeyValueMap(): Map<String, String>? {
    if (this == null) return null
    // Keeps only entries with exactly one "=" and a non-empty key and value, then joins repeated
    // keys. For example, "a=1", "a=2", "b=" and "c=d=e" give {a="1 2"}.
    return this.extras
        .filter { keyValueString -> keyValueString.split("=").size == 2 }
        .filter { keyValueString -> keyValueString.split("=")[0].isNotEmpty() }
        .filter { keyValueString -> keyValueString.split("=")[1].isNotEmpty() }
        .map { keyValueToString -> ((keyValueToString.split("=")[0]) to (keyValueToString.split("=")[1])) }
        .groupBy { pair -> pair.first }
        .mapValues { entry ->
            entry.value.map { pair -> pair.second }.joinToString(" ")
        }
}

fun KeyValueList?.toHashMap(): HashMap<String, String>? = this?.toKeyValueMap()?.let { HashMap(it) }
