/*
 * Logs an uncaught coroutine exception at error level and prints its stack trace; SignalController
 * installs it under the CoroutineExceptionHandler key for background initialization.
 */
package com.cyvodex.ad.companion.display.utils.signals

import com.cyvodex.ad.AdLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SignalExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AdLogger.log(AdLogger.errorLevel, exception)
        exception.printStackTrace()
    }
}
