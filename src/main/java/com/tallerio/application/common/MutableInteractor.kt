package com.tallerio.application.common

import com.cyvodex.ad.Interactor
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * Observers get the latest params through observe(); each new params value replaces the flow built
 * for the previous one.
 */
abstract class MutableInteractor<P, T> : Interactor {

    /**
     * replay = 1 hands the last params to late collectors, and extra capacity with DROP_OLDEST
     * means tryEmit never fails, so execute always returns true.
     */
    private val paramsFlow =
        MutableSharedFlow<P>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    protected abstract fun createObservable(params: P): Flow<T>

    fun execute(parameter: P) = paramsFlow.tryEmit(parameter)

    /**
     * transformLatest cancels the running flow when new params arrive, so only the newest params
     * produce values.
     */
    fun observe(): Flow<T> = paramsFlow.transformLatest { params ->
        emitAll(createObservable(params).flowOn(dispatcher))
    }
}
