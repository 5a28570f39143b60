/*
 * Collects ULong values in a growable array. The constructor's array is the initial contents, add
 * appends at size, and toULongArray returns a copy trimmed to size.
 */
package com.cyvodex.ad

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.ULongArray

@ExperimentalUnsignedTypes
@PublishedApi
internal class ULongList(private var storage: ULongArray) : CharBufferBase() {
	// Starts at the size of the array passed to the constructor
	override var size: Int = storage.size
		private set

	init {
		ensureCapacity(10)
	}

	override fun toULongArray(): ULongArray = storage.copyOf(size)

	override fun ensureCapacity(capacity: Int) {
		val oldStorage = storage
		if (oldStorage.size < capacity) {
			// The new length is the larger of the request and double the old length. For example,
			// 3 slots asked for 10 gives 10.
			val newStorage = oldStorage.copyOf(capacity.coerceAtLeast(oldStorage.size * 2))
			storage = newStorage
		}
	}

	fun add(value: ULong) {
		ensureCapacity()
		storage[size++] = value
	}
}
