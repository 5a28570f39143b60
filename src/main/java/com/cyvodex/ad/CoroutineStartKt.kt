/*
 * Starts suspend blocks on the calling thread without dispatching them, then delivers the outcome
 * either to a completion continuation or back to the caller of a scoped coroutine. The two
 * startCoroutineUndispatched variants share invokeAndResume, which resumes the completion with the
 * value or the thrown exception unless the block suspended. The two startUndispatchedOrReturn
 * variants share undispatchedResult and differ only in which failures they rethrow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyvodex.ad

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.G
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/*
 * Runs this block with [receiver] in the current thread under the context of [completion]
 * and resumes [completion] directly with its result.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    invokeAndResume(completion) { actualCompletion ->
        val context = completion.context
        // Installs the completion's thread context for the block's synchronous part, and the
        // finally block restores the old values even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}

/**
 * Runs this block in the current thread and resumes [completion] directly with its result or exception.
 */
internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    invokeAndResume(completion) { actualCompletion ->
        startCoroutineUninterceptedOrReturn(actualCompletion)
    }
}

private inline fun <T> invokeAndResume(completion: Continuation<T>, block: (Continuation<T>) -> Any?) {
    // Every later resume goes to the continuation that probeCoroutineCreated returns, not to the
    // raw completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        block(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        // Returning here skips the success path, so the completion is resumed only once.
        return
    }
    // A block that suspended resumes the completion itself later, so nothing is done here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(value as T)
    }
}

public fun <T, R> ScopedCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    // Any failure of the completed coroutine is rethrown
    return undispatchedResult({ true }) {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }
}

public fun <T, R> ScopedCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(receiver: R, block: suspend R.() -> T): Any? {
    // A timeout of this coroutine itself is not rethrown
    return undispatchedResult({ e -> !(e is TimeoutCancellationException && e.a === this) }) {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }
}

private inline fun <T> ScopedCoroutine<T>.undispatchedResult(
    shouldThrow: (Throwable) -> Boolean,
    startBlock: () -> Any?
): Any? {
    val result = try {
        startBlock()
    } catch (e: Throwable) {
        // A throwable from the block is wrapped and then passed to makeCompletingOnce like a
        // normal result.
        yA(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === G.b) return COROUTINE_SUSPENDED
    return if (state is yA) {
        // When shouldThrow declines the cause, an exception thrown by the block itself is still
        // rethrown; otherwise the block's own value is returned.
        when {
            shouldThrow(state.cause) -> throw state.cause
            result is yA -> throw result.cause
            else -> result
        }
    } else {
        G.h(state)
    }
}
