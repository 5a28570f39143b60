/*
 * Registers itself as a cleared-listener in init, so the scope is bound to its lifecycle from
 * construction until onCleared cancels its job.
 */
package com.cyvodex.ad

import dagger.hilt.android.ActivityRetainedLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * [CoroutineScope] that gets canceled when the [lifecycle] is cleared.
 */
class LifecycleScopeObserver(val lifecycle: ActivityRetainedLifecycle) : CoroutineScope, ActivityRetainedLifecycle.OnClearedListener {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    override val coroutineContext = Dispatchers.Main.immediate + SupervisorJob()

    init {
        lifecycle.addOnClearedListener(this)
    }

    override fun onCleared() {
        coroutineContext.cancel()
    }
}
