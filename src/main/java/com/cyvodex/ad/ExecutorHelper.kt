/*
 * Shared helpers: two no-op functions, an identity-based set factory, a lock wrapper and a
 * reflective setter for a scheduled executor's remove-on-cancel policy. The setter method is
 * looked up once, when the object initializes, and reused on every call. If the lookup fails the
 * cached method is null and the setter just reports false.
 */
package com.cyvodex.ad

import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

/**
 * Additional implementations of common functions.
 */
object ExecutorHelper {
    @JvmStatic
    fun noOp() = Unit

    @JvmStatic
    fun noOpAlt() = Unit

    /**
     * Members are compared by reference (===), so two equal but distinct objects are both kept.
     */
    @JvmStatic
    fun <E> newIdentitySet(expectedSize: Int): Set<E> =
        Collections.newSetFromMap(IdentityHashMap(expectedSize))

    /**
     * For [ScheduledThreadPoolExecutor], this function sets the
     * `removeOnCancelPolicy` to `true`, if the method is available on the current platform.
     * Returns whether the policy was set.
     */
    @JvmStatic
    fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean {
        return try {
            val scheduledThreadPoolExecutor = executor as? ScheduledThreadPoolExecutor ?: return false
            val method = removeOnCancelPolicyMethod ?: return false
            method.invoke(scheduledThreadPoolExecutor, true)
            true
        } catch (throwable: Throwable) {
            false
        }
    }

    private val removeOnCancelPolicyMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            java.lang.Boolean.TYPE
        )
    } catch (throwable: Throwable) {
        null
    }

    @JvmStatic
    inline fun <T> ReentrantLock.withLock(function: () -> T): T {
        // The lock is taken outside try, so if lock() throws, unlock() is not called on a lock
        // never held.
        this.lock()
        return try {
            function()
        } finally {
            this.unlock()
        }
    }
}
