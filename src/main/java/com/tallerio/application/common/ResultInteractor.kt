package com.tallerio.application.common

import com.cyvodex.ad.Interactor
import kotlinx.coroutines.withContext

abstract class ResultInteractor<P, R> : Interactor {

    // doWork runs on the Interactor's dispatcher whatever context the caller uses.
    suspend fun execute(params: P): R = withContext(dispatcher) { doWork(params) }

    protected abstract suspend fun doWork(params: P): R
}

suspend fun <R> ResultInteractor<Unit, R>.execute(): R = execute(Unit)
