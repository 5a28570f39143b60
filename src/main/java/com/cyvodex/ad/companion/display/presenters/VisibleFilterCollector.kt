package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.FlowCollector

class VisibleFilterCollector(
  private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // False values are dropped. Repeated true values all pass without deduplication.
    if (value) {
      downstream.emit(value)
    }
  }
}
