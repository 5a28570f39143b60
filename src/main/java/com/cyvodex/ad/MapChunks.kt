/*
 * Splits a collection's keys into chunks for fetchBlock; for 2500 entries fetchBlock sees 999, 999
 * and then 502 keys. Each chunk either copies the source values or, when values are not kept,
 * starts with null values. In that case whatever fetchBlock leaves in the chunk is written back
 * into the source before the chunk is cleared and refilled. All three functions run this same loop
 * over different container types.
 */
@file:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)

package com.cyvodex.ad

import androidx.annotation.RestrictTo

// Each helper hands the entries to fetchBlock in chunks of at most 999 entries.

fun <K, V> processMapInChunks(
    map: ue<K, V>,
    keepValuesInMap: Boolean,
    fetchBlock: (chunkMap: ue<K, V>) -> Unit
) {
    var chunk = ue<K, V>(999)
    var i = 0
    val n = map.size()
    var itemsInChunk = 0

    while (i < n) {
        if (keepValuesInMap) {
            chunk.put(map.j(i), map.o(i))
        } else {
            chunk.put(map.j(i), null as V)
        }
        itemsInChunk++

        if (itemsInChunk == 999) {
            // The same chunk object is reused and cleared afterwards, so fetchBlock must not keep
            // a reference past the call.
            fetchBlock(chunk)
            if (!keepValuesInMap) {
                map.putAll(chunk)
            }
            chunk.clear()
            itemsInChunk = 0
        }
        i++
    }
    // Flushes the final partial chunk; an empty source never calls fetchBlock.
    if (itemsInChunk > 0) {
        fetchBlock(chunk)
        if (!keepValuesInMap) {
            map.putAll(chunk)
        }
    }
}

fun <K, V> processHashMapInChunks(
    map: HashMap<K, V>,
    keepValuesInMap: Boolean,
    fetchBlock: (chunkMap: HashMap<K, V>) -> Unit
) {
    var chunkHashSet = HashMap<K, V>(999)
    val iterator = map.keys.iterator()
    var itemsInChunk = 0

    while (iterator.hasNext()) {
        val key = iterator.next()
        if (keepValuesInMap) {
            // The cast lets a missing or null value pass as V.
            chunkHashSet[key] = map[key] as V
        } else {
            chunkHashSet[key] = null as V
        }
        itemsInChunk++

        if (itemsInChunk == 999) {
            fetchBlock(chunkHashSet)
            if (!keepValuesInMap) {
                map.putAll(chunkHashSet)
            }
            chunkHashSet.clear()
            itemsInChunk = 0
        }
    }
    if (itemsInChunk > 0) {
        fetchBlock(chunkHashSet)
        if (!keepValuesInMap) {
            map.putAll(chunkHashSet)
        }
    }
}

fun <V> processSparseArrayInChunks(
    map: dG0<V>,
    keepValuesInSparseArray: Boolean,
    fetchBlock: (chunkSparseArray: dG0<V>) -> Unit
) {
    var chunkSparseArray = dG0<V>(999)
    var i = 0
    val n = map.w()
    var itemsInChunk = 0

    while (i < n) {
        if (keepValuesInSparseArray) {
            chunkSparseArray.n(map.m(i), map.x(i))
        } else {
            chunkSparseArray.n(map.m(i), null as V)
        }
        itemsInChunk++

        if (itemsInChunk == 999) {
            fetchBlock(chunkSparseArray)
            if (!keepValuesInSparseArray) {
                map.o(chunkSparseArray)
            }
            chunkSparseArray.b()
            itemsInChunk = 0
        }
        i++
    }
    if (itemsInChunk > 0) {
        fetchBlock(chunkSparseArray)
        if (!keepValuesInSparseArray) {
            map.o(chunkSparseArray)
        }
    }
}
