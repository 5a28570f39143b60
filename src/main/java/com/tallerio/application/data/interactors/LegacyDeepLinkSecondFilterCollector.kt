/*
 * Forwards only Result.Success values downstream; failures, other types and null are discarded
 * without error.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.Result
import kotlinx.coroutines.flow.FlowCollector

class LegacyDeepLinkSecondFilterCollector<T>(private val downstream: FlowCollector<T>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A Success with any payload type passes.
        if (value is Result.Success<*>) {
            downstream.emit(value)
        }
    }

}
