package com.cyvodex.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * [CoroutineScope] that gets canceled when the [lifecycle] is destroyed.
 */
class LifecycleScopeObserver(val lifecycle: ViewLifecycle) : CoroutineScope, ViewLifecycle.Observer {

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings; Main.immediate skips
     * redispatch on the main thread.
     */
    override val coroutineContext = Dispatchers.Main.immediate + SupervisorJob()

    init {
        lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        coroutineContext.cancel()
    }
}
