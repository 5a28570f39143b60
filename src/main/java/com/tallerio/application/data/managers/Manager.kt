/*
 * Base class for managers that serve as their own coroutine scope. Launched work defaults to the
 * IO dispatcher, and onMainThread switches to the main dispatcher for a block.
 */
package com.tallerio.application.data.managers

import kotlinx.coroutines.CoroutineScope
import com.cyvodex.ad.DispatchersProvider
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

abstract class Manager(private val dispatchersProvider: DispatchersProvider) : CoroutineScope {

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope.
     */
    private val coroutineJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + dispatchersProvider.io()

    protected suspend fun onMainThread(block: () -> Unit) = withContext(dispatchersProvider.main()) { block() }
}
