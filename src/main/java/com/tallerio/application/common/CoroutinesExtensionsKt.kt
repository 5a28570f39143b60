/*
 * Provides two builders that wrap a suspend call into a flow of InProgress followed by Success or
 * Error, logging failures but rethrowing cancellation. Also provides a throttle that forwards only
 * the newest argument once per window.
 */
package com.tallerio.application.common

import timber.log.Timber
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

fun <T> (suspend () -> T).asResultFlow(): Flow<Result<T>> = flow {
    // Emits InProgress first, then one Success or Error. Only the call is caught: the collector's
    // own exceptions and cancellation pass through.
    emit(Result.InProgress)
    val result = try {
        Result.Success(this@asResultFlow())
    } catch (throwable: Throwable) {
        // Rethrown so that cancelling the collecting coroutine is not reported as an Error.
        if (throwable is CancellationException) throw throwable
        Timber.e(throwable)
        Result.Error(throwable)
    }
    emit(result)
}

// Delivers only the latest value once per interval.
fun <T> throttleLatest(
    intervalMs: Long = 500L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    var latestParam: T? = null

    return { param: T ->
        latestParam = param
        // True when no job exists yet or the last one finished. For example, with 500 ms, calls a
        // at 0, b at 100 and c at 300 deliver only c at 500, and a call at 600 opens a new window.
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                delay(intervalMs)
                @Suppress("UNCHECKED_CAST")
                destinationFunction(latestParam as T)
            }
        }
    }
}

/**
 * Same steps as asResultFlow, with the block passed as an argument.
 */
fun <T> wrapToResultFlow(block: suspend () -> T): Flow<Result<T>> = flow {
    emit(Result.InProgress)
    val result = try {
        Result.Success(block())
    } catch (error: Throwable) {
        if (error is CancellationException) throw error
        Timber.e(error)
        Result.Error(error)
    }
    emit(result)
}
