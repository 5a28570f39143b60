/*
 * Gives a 4-second operation timeout on the main thread, otherwise Long.MAX_VALUE milliseconds.
 */
package com.cyvodex.ad

import java.util.concurrent.TimeUnit

class OperationTimeout {
    companion object {
        private val OPERATION_TIMEOUT = TimeUnit.SECONDS.toMillis(4)
    }

    val timeout: Long get() = if (MainThreadChecker.isMainThread()) OPERATION_TIMEOUT else Long.MAX_VALUE
}
