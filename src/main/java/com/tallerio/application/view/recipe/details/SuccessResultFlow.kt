/*
 * Filters a flow by wrapping its collector: SuccessResultFlow gives upstream a
 * SuccessResultCollector, which passes each value to downstream only if it is a Result.Success.
 */
package com.tallerio.application.view.recipe.details

import com.tallerio.application.common.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [Result.Success] emissions of [upstream].
 */
class SuccessResultFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
  override suspend fun b(collector: FlowCollector<Any?>) {
    upstream.b(SuccessResultCollector(collector))
  }
}

class SuccessResultCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
  override suspend fun a(value: Any?) {
    // Any other value, null included, is dropped and never reaches downstream.
    if (value is Result.Success<*>) {
      downstream.a(value)
    }
  }
}
