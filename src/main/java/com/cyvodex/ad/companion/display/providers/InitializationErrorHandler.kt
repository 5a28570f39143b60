/*
 * Turns any uncaught exception in the coroutine it is installed on into an initialization error
 * for one ad type, first logging the throwable and then reporting it through the callback.
 */
package com.cyvodex.ad.companion.display.providers

import com.cyvodex.ad.AdLogger
import com.cyvodex.ad.AdResult
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class InitializationErrorHandler(
    private val callback: AdProviderCallback,
    private val type: AdType
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Because logging comes before the callback, the error stays recorded even if the callback
     * throws.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // log first
        AdLogger.logError(AdLogger.errorTag, exception)
        // then interrupt ad try by invoking callback
        callback.onAdProviderResult(
            AdResult.INITIALIZATION_ERROR,
            type
        )
    }
}
