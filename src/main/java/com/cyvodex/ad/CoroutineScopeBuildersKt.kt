// Calls into coroutine internals directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package com.cyvodex.ad

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.newCoroutineContext

private const val MARK_BEGIN: Int = 0
private const val MARK_END: Int = 1
private const val MARK_SUSPEND: Int = 2

/**
 * Combines the scope's context with the given context. A lazy start creates a
 * LazyDeferredCoroutine that holds the block until it is started or awaited. Any other start mode
 * creates an already-active DeferredCoroutine and starts it at once with the block.
 */
fun <T> CoroutineScope.async(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T> {
    val newContext: CoroutineContext = newCoroutineContext(context)
    val coroutine: DeferredCoroutine<T> = (if (start.isLazy) LazyDeferredCoroutine(newContext, block) else DeferredCoroutine(newContext, true))
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Calls the withContext declared in this file, because kotlinx.coroutines.withContext is not
 * imported.
 */
suspend inline fun <T> withDispatcher(dispatcher: CoroutineDispatcher, noinline block: suspend CoroutineScope.() -> T): T {
    return withContext(dispatcher, block)
}

/**
 * Works like async, but returns a Job for a block that produces Unit, using LazyStandardCoroutine
 * or StandardCoroutine.
 */
fun CoroutineScope.launchInScope(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job {
    val newContext: CoroutineContext = newCoroutineContext(context)
    val coroutine: AbstractCoroutine<Unit> = (if (start.isLazy) LazyStandardCoroutine(newContext, block) else StandardCoroutine(newContext, true))
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Runs the block in the caller's context merged with the given context and returns its result, or
 * COROUTINE_SUSPENDED if the caller must wait. Which of the three start paths is taken depends on
 * how the merged context differs from the caller's.
 */
suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val oldContext: CoroutineContext = continuation.context
        val newContext: CoroutineContext = oldContext.newCoroutineContext(context)
        // Throws CancellationException before any work starts if the Job in the merged context is
        // already cancelled.
        newContext.ensureActive()
        // When the context is unchanged, the block runs in place inside a ScopeCoroutine, with no
        // dispatch and no change to the thread context.
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(newContext, continuation)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // Same dispatcher: run undispatched with the new thread context installed
            val coroutine = UndispatchedCoroutine(newContext, continuation)
            val coroutineContext: CoroutineContext = coroutine.context
            val oldValue = updateThreadContext(coroutineContext, null)
            try {
                coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                // Runs in finally, so thread-local context elements are restored even when the
                // block throws or suspends.
                restoreThreadContext(coroutineContext, oldValue)
            }
        } else {
            // When the dispatcher differs, the block is started on it in a cancellable way.
            // getResult returns the value only if the block has already finished, and otherwise
            // returns COROUTINE_SUSPENDED.
            val coroutine = DispatchedCoroutine(newContext, continuation)
            block.startCoroutineCancellable(coroutine, coroutine)
            coroutine.getResult()
        }
    }
}
