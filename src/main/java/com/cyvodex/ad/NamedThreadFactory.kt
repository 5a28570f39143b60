/*
 * Creates threads through the default factory and renames each one with the given name plus a
 * running number.
 */
package com.cyvodex.ad

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val threadFactory = Executors.defaultThreadFactory()
    /**
     * Atomic so that concurrent calls get distinct numbers, starting at 1 (e.g. "pool-th-1").
     */
    private val atomicInteger = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread = threadFactory.newThread(r).apply {
        this.name = "${this@NamedThreadFactory.name}-th-${atomicInteger.incrementAndGet()}"
    }
}
