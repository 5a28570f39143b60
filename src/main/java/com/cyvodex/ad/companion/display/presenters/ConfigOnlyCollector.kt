/*
 * Forwards only the configuration from each configuration/state pair to the downstream collector
 * and drops the display state; ConfigOnlyFlow installs it around each collector.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.AdDisplayController.DisplayState
import kotlinx.coroutines.flow.FlowCollector
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.DisplayAdvertConfiguration

class ConfigOnlyCollector(
  private val downstream: FlowCollector<DisplayAdvertConfiguration>
) : FlowCollector<Pair<DisplayAdvertConfiguration, DisplayState>> {
  override suspend fun emit(value: Pair<DisplayAdvertConfiguration, DisplayState>) {
    val (configuration, _) = value
    downstream.emit(configuration)
  }
}
