/*
 * Passes each configuration/state pair from an upstream flow through ExpandAwareCollector, which
 * may drop it, and leaves the element type unchanged.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.AdDisplayController.DisplayState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.DisplayAdvertConfiguration

class PairedConfigFlow(
  private val upstream: Flow<Pair<DisplayAdvertConfiguration, DisplayState>>,
  private val presenter: FlexibleDisplayAdPresenter
) : Flow<Pair<DisplayAdvertConfiguration, DisplayState>> {
  override suspend fun collect(collector: FlowCollector<Pair<DisplayAdvertConfiguration, DisplayState>>) {
    // Each collection gets its own ExpandAwareCollector, which reads presenter state at every
    // emission.
    upstream.collect(ExpandAwareCollector(collector, presenter))
  }
}
