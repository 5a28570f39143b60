/*
 * Lets collectors see only configurations from an upstream flow of configuration/state pairs by
 * wrapping each collector in a ConfigOnlyCollector.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.AdDisplayController.DisplayState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.DisplayAdvertConfiguration

class ConfigOnlyFlow(
  private val upstream: Flow<Pair<DisplayAdvertConfiguration, DisplayState>>
) : Flow<DisplayAdvertConfiguration> {
  override suspend fun collect(collector: FlowCollector<DisplayAdvertConfiguration>) {
    upstream.collect(ConfigOnlyCollector(collector))
  }
}
