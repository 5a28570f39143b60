/*
 * Provides a new reentrant lock, a lock-then-run helper that always unlocks, and UTF-8 conversion
 * between strings and byte arrays.
 */
package com.cyvodex.ad

import java.util.concurrent.locks.ReentrantLock

fun newLock(): ReentrantLock = ReentrantLock()

inline fun <T> ReentrantLock.withLockImpl(action: () -> T): T {
  lock()
  try {
    return action()
  } finally {
    unlock()
  }
}

fun ByteArray.decodeToStringImpl(): String = String(this, Charsets.UTF_8)
fun String.encodeToBytesImpl(): ByteArray = toByteArray(Charsets.UTF_8)
