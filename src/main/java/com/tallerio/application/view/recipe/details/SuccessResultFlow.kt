package com.tallerio.application.view.recipe.details

import com.tallerio.application.common.Result
import com.cyvodex.ad.X70
import com.cyvodex.ad.r80

/**
 * Passes on only the [Result.Success] emissions of [upstream].
 */
class SuccessResultFlow(private val upstream: X70<Any?>) : X70<Any?> {
  override suspend fun b(collector: r80<Any?>) {
    upstream.b(SuccessResultCollector(collector))
  }
}

class SuccessResultCollector(private val downstream: r80<Any?>) : r80<Any?> {
  override suspend fun a(value: Any?) {
    // Any other value, including non-Result emissions, is dropped and never reaches the downstream
    // collector.
    if (value is Result.Success<*>) {
      downstream.a(value)
    }
  }
}
