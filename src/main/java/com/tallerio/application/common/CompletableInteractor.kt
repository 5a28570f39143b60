/*
 * Runs the subclass's doExecute on the dispatcher and suspends the caller until it finishes; its
 * exceptions reach the caller.
 */
package com.tallerio.application.common

import com.cyvodex.ad.Interactor
import kotlinx.coroutines.withContext

abstract class CompletableInteractor<P> : Interactor {

    suspend fun execute(params: P) {
        withContext(dispatcher) {
            doExecute(params)
        }
    }

    protected abstract suspend fun doExecute(params: P)
}
