/*
 * Forwards only Result.Success values to the wrapped collector and silently drops every other
 * value, null included.
 */
package com.tallerio.application.view.stores

import com.tallerio.application.common.Result
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (value is Result.Success<*>) {
            // This cast is unchecked, so T must accept a Result.Success.
            collector.emit(value as T)
        }
    }
}
