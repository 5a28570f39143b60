package com.cyvodex.ad

import android.util.SparseArray
import kotlin.collections.IntIterator

/**
 * Checks if the [SparseArray] contains the given [key].
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun <T> SparseArray<T>.contains(key: Int) = containsKey(key)

/**
 * Checks if this [SparseArray] contains the given [key].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> SparseArray<T>.containsKey(key: Int) = indexOfKey(key) >= 0

/**
 * Checks if [SparseArray] contains the given [value].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> SparseArray<T>.containsValue(value: T) = indexOfValue(value) >= 0

/**
 * Performs the given [action] on each key/value pair in the [SparseArray].
 */
inline fun <T> SparseArray<T>.forEach(action: (key: Int, value: T) -> Unit) {
	// The bound is taken once, so action must not add or remove entries or indices will no longer
	// match.
	for (index in 0 until size) {
		action(keyAt(index), valueAt(index))
	}
}

/**
 * Returns a value stored in [SparseArray] associated with the specified [key].
 * If no value is stored in [SparseArray], returns [defaultValue].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> SparseArray<T>.getOrDefault(key: Int, defaultValue: T): T =
		get(key) ?: defaultValue

/**
 * Returns a value stored in [SparseArray] for the given [key], or the result of the
 * [defaultValue] function if there was no entry for the [key].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> SparseArray<T>.getOrElse(
		key: Int,
		defaultValue: () -> T
): T = get(key) ?: defaultValue()

/**
 * Returns the number of key/value pairs in the [SparseArray].
 */
@Suppress("NOTHING_TO_INLINE")
inline val <T> SparseArray<T>.size: Int
	get() = size()

/**
 * Returns the [SparseArray] actually contains no key/value pairs.
 */
@Suppress("NOTHING_TO_INLINE")
inline val <T> SparseArray<T>.isEmpty: Boolean
	get() = size() == 0

/**
 * Returns the [SparseArray] contains key/value pairs.
 */
@Suppress("NOTHING_TO_INLINE")
inline val <T> SparseArray<T>.isNotEmpty: Boolean
	get() = size() != 0

/**
 * Returns an iterator over the keys in the [SparseArray].
 */
inline fun <T> SparseArray<T>.keyIterator(): IntIterator {
	// Indexes into the live array, so adding or removing entries while iterating shifts which keys
	// are returned.
	return object : IntIterator() {
		var index = 0

		override fun hasNext(): Boolean {
			return index < size
		}

		override fun nextInt(): Int {
			return keyAt(index++)
		}
	}
}

/**
 * Returns a new [SparseArray] containing all key-value pairs from the original array
 * and the given [other] array.
 */
operator fun <T> SparseArray<T>.plus(other: SparseArray<T>): SparseArray<T> {
	// Capacity is the sum of both sizes. Entries of other go in last and win on duplicate keys:
	// {1:a} + {1:b} gives {1:b}.
	val result = SparseArray<T>(size + other.size)
	result.putAll(this)
	result.putAll(other)
	return result
}

/**
 * Puts all the elements of the [other] array into this [SparseArray].
 */
fun <T> SparseArray<T>.putAll(other: SparseArray<T>) {
	// Keys already present here are overwritten with the value from other.
	for (index in 0 until other.size) {
		put(other.keyAt(index), other.valueAt(index))
	}
}

/**
 * Removes the specified key and its corresponding value from this [SparseArray] if its value is *equal* to [value].
 *
 * @return `true` if the [value] was removed otherwise `false`
 */
fun <T> SparseArray<T>.remove(
		key: Int,
		value: T
): Boolean {
	val index = indexOfKey(key)
	if (index >= 0) {
		// Compared with ==, so equals() decides, and a stored null matches a null value.
		if (value == valueAt(index)) {
			removeAt(index)
			return true
		}
	}
	// Also reached when the key exists but holds a different value; nothing is removed then.
	return false
}

/**
 * Allows to use the index operator for storing values with int type in [SparseArray].
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun <T> SparseArray<T>.set(key: Int, value: T) = put(key, value)

/**
 * Returns an iterator over the values in the [SparseArray].
 */
inline fun <T> SparseArray<T>.valueIterator(): Iterator<T> {
	// Indexes into the live array, so structural changes during iteration shift which values are
	// returned.
	return object : Iterator<T> {
		var index = 0

		override fun hasNext(): Boolean {
			return index < size
		}

		override fun next(): T {
			return valueAt(index++)
		}
	}
}
