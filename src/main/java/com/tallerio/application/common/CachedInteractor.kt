/*
 * Maps request params to a cached result stream. One coroutine in the given scope turns the newest
 * params into the subclass's observable on the dispatcher. It then re-emits that observable's
 * values into a flow that replays the last result.
 */
package com.tallerio.application.common

import com.cyvodex.ad.Interactor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

abstract class CachedInteractor<P : Any, T>(
    private val scope: CoroutineScope
) : Interactor {

    /**
     * Holds only the newest params; with DROP_OLDEST, tryEmit never fails, and a burst of requests
     * keeps just the last one.
     */
    private val paramsFlow = MutableSharedFlow<P>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val resultFlow = MutableSharedFlow<T>(replay = 1)

    val latest: T? get() = resultFlow.replayCache.getOrNull(0)

    protected abstract fun createObservable(params: P): Flow<T>

    // The collecting coroutine is started once; later requests only replace the params.
    fun request(params: P) {
        // Empty only before the first tryEmit; the replay slot lets the launched collector still
        // receive those params even if it starts after the emit.
        if (paramsFlow.replayCache.isEmpty()) {
            scope.launch {
                paramsFlow
                    .flatMapLatest { params -> createObservable(params)
                        .flowOn(dispatcher)
                    }
                    .collect { resultFlow.emit(it) }
            }
        }
        paramsFlow.tryEmit(params)
    }

    val results: Flow<T>
        get() = resultFlow
}
