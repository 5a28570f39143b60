/*
 * Routes each upstream Boolean through a new VisibleFilterCollector for every collection, so the
 * collector receives only true values.
 */
package com.cyvodex.ad.companion.display.presenters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
class VisibleFilterFlow(
  private val upstream: Flow<Boolean>
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(VisibleFilterCollector(collector))
  }
}
