/*
 * Forwards only true values downstream and drops every false, so repeated trues all pass.
 */
package com.cyvodex.ad.companion.display.presenters

import kotlinx.coroutines.flow.FlowCollector
class VisibleFilterCollector(
  private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if (value) {
      downstream.emit(value)
    }
  }
}
