/*
 * Forwards a value downstream only if it is a Result.Success.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.Result
import kotlinx.coroutines.flow.FlowCollector

class HandleDeepLinkFilterCollector<T>(private val downstream: FlowCollector<T>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Anything else, null included, is dropped; the payload type goes unchecked.
        if (value is Result.Success<*>) {
            downstream.emit(value)
        }
    }
}
